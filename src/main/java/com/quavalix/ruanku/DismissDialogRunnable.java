/*
 * Closes the shared loading dialog held in StringCipher when run, and is posted to the UI thread
 * for that; both branches do the same, so kind has no effect.
 */
package com.quavalix.ruanku;

import util.StringCipher;

public final class DismissDialogRunnable implements Runnable {
    public final int kind;
    public DismissDialogRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                StringCipher.loadingDialog.dismiss();
                break;

            default:
                StringCipher.loadingDialog.dismiss();

                break;
        }
    }
}
