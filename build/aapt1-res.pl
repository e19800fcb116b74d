#!/usr/bin/env perl
# Rewrites a build-time copy of a library's res/ folder, in place, into what aapt v1 reads:
# <macro> elements dropped and @macro/ references replaced by their values, <id name> written as
# <item type="id">, formats dropped from android: attributes of a declare-styleable, android:
# attributes that the API 29 framework lacks dropped, percentage dimens written as fractions, and
# @id/ references in layouts written @+id/ (they may name an id declared later in the file).
use strict;
use warnings;
use File::Find;

my $dir = shift or die "usage: aapt1-res.pl <res-dir>\n";
my @files;
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);

sub slurp { local $/; open my $f, '<:raw', $_[0] or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spit { open my $f, '>:raw', $_[0] or die "$_[0]: $!"; print $f $_[1]; close $f }

my %macro;
for my $file (@files) {
    my $s = slurp($file);
    while ($s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macro{$1} = $2 }
}
my @newer = qw(lStar);
for my $file (@files) {
    my $s = slurp($file);
    my $was = $s;
    $s =~ s/\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>//gs;
    $s =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge;
    $s =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    $s =~ s/(<attr\s[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"/$1/g;
    $s =~ s/(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")/$1$2/g;
    for my $a (@newer) {
        $s =~ s/\s*<attr\s+name="android:$a"\s*\/>//g;
        $s =~ s/\s*<item\s+name="android:$a"[^>]*>[^<]*<\/item>//g;
        $s =~ s/\s+android:$a="[^"]*"//g;
    }
    $s =~ s/<dimen\s+name="([^"]+)">([\d.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
    $s =~ s/"\@id\//"\@+id\//g if $file =~ /\/layout[^\/]*\//;
    spit($file, $s) if $s ne $was;
}
