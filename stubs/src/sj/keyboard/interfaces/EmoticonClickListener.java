// Stand-in for the emoticon keyboard library's EmoticonClickListener (sj.keyboard.interfaces):
// a tap on the keyboard. o is the emoticon's code, or null for the delete key (isDelBtn true);
// actionType is PageSetAdapter.CLICK_TEXT.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
