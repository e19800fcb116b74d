package work;

/** The text a worker runs with, and the worker. */
public class Queue {
    public String text;
    public Worker worker;
}
