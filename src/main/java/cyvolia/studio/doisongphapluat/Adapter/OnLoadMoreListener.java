/*
 * Callback a list owner implements to hear when more items should be fetched.
 */
package cyvolia.studio.doisongphapluat.Adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
