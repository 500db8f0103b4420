// Stand-in for SwipeRecyclerView (com.yanzhenjie:recyclerview-swipe): fills the left and right menus of one row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
