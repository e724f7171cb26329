/*
 * Runnable that MallChromeClient posts to the fragment's handler when page progress reaches 100;
 * it keeps a reference to that client.
 */
package cn.d188.valnetix.fragment;

class ProgressDoneRunnable implements Runnable {
    final MallChromeClient chromeClient;

    ProgressDoneRunnable(MallChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }
    
    @Override
    public void run() {
    }
}
