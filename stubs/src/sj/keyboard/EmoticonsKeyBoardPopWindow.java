// Stand-in for the emoticon keyboard library's EmoticonsKeyBoardPopWindow (sj.keyboard): a panel
// of emoticons at the bottom of the activity, from a PageSetAdapter.
package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import sj.keyboard.adpater.PageSetAdapter;

public class EmoticonsKeyBoardPopWindow extends PopupWindow {
    private final Context context;
    private final GridView grid;

    /** context: the activity the panel shows over. */
    public EmoticonsKeyBoardPopWindow(Context context) {
        super(context);
        this.context = context;
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (220 * context.getResources().getDisplayMetrics().density));
        setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
        // The text field keeps the input focus while the panel is up.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    public void setAdapter(final PageSetAdapter adapter) {
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onClick(position);
            }
        });
    }

    public void showPopupWindow() {
        View root = ((Activity) context).getWindow().getDecorView();
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
