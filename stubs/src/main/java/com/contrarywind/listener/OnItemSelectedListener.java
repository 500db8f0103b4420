// Stand-in for WheelView (com.contrarywind:wheelview): told the index of the item the wheel stops at.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
