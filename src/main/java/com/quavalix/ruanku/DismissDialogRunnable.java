package com.quavalix.ruanku;

import tools.CryptoUtil;

/**
 * Closes the shared progress dialog. Every kind currently does the same thing.
 */
public final class DismissDialogRunnable implements Runnable {
    public final int kind;
    public DismissDialogRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                CryptoUtil.dialog.dismiss();
                break;

            default:
                CryptoUtil.dialog.dismiss();

                break;
        }
    }
}
