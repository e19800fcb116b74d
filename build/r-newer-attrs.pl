#!/usr/bin/env perl
# Puts back, into the generated R.java files, the android: attributes newer than aapt's API 29
# framework that aapt1-res.pl dropped from the libraries' declare-styleables (the libraries'
# classes read them): the attribute's framework id joins the styleable's array, in id order, and
# every index constant of that styleable is renumbered.
use strict;
use warnings;

my %newer = (ColorStateListItem => { lStar => 0x01010647 });
for my $file (@ARGV) {
    local $/;
    open my $in, '<', $file or die "$file: $!";
    my $s = <$in>;
    close $in;
    my $was = $s;
    for my $styleable (keys %newer) {
        next unless $s =~ /int\[\] $styleable = \{\s*([^}]*)\}/;
        my @old = map { hex } split /[,\s]+/, $1 =~ s/^\s+|\s+$//gr;
        my @new = sort { $a <=> $b } (@old, values %{ $newer{$styleable} });
        my %index = map { $new[$_] => $_ } 0 .. $#new;
        my $list = join(', ', map { sprintf '0x%08x', $_ } @new);
        $s =~ s/(int\[\] $styleable = \{)[^}]*\}/$1\n            $list\n        }/;
        $s =~ s/(int ${styleable}_\w+ = )(\d+);/$1 . $index{$old[$2]} . ';'/ge;
        for my $attr (keys %{ $newer{$styleable} }) {
            my $i = $index{ $newer{$styleable}{$attr} };
            $s =~ s/(\n(\s*)public static final int ${styleable}_android_\w+ = \d+;)/$1\n$2public static final int ${styleable}_android_$attr = $i;/;
        }
    }
    next if $s eq $was;
    open my $out, '>', $file or die "$file: $!";
    print $out $s;
    close $out;
}
