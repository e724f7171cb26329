/*
 * A Runnable that does nothing when run; it only holds its WebPageChromeClient owner.
 */
package cn.valnetix.activity;

class WebNoopTask implements Runnable {

    final WebPageChromeClient owner;

    WebNoopTask(WebPageChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
