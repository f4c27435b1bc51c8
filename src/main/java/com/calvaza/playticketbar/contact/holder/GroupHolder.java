/*
 * Fills one row of the group list from a GroupBean: the image and name come from the bean, and the
 * divider xian is hidden only under the last row.
 */
package com.calvaza.playticketbar.contact.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.contact.bean.GroupBean;

import java.util.List;

public class GroupHolder extends BasicHolder<GroupBean> {

    @Bind(R.id.freco_ic)
    SimpleDraweeView mFrecoIc;
    @Bind(R.id.tv_groupname)
    TextView mTvGroupname;
    @Bind(R.id.xian)
    View xian;
    /**
     * Assigned inside inflateView during the super constructor; it has no initializer, so the
     * value survives the subclass's own initialization.
     */
    private View mView;


    @Override
    protected View inflateView() {
        mView = View.inflate(App.context, R.layout.item_mygroup, null);
        return mView;
    }

    @Override
    public void bindData(GroupBean groupBean, int position, List<GroupBean> list) {
        // INVISIBLE keeps the divider's space. For example, with three groups, position 2 hides it
        // and positions 0 and 1 show it. Both branches set visibility, so a reused view never
        // keeps the previous row's state.
        if (position == list.size() - 1) {
            xian.setVisibility(View.INVISIBLE);
        } else {
            xian.setVisibility(View.VISIBLE);
        }
        // A null image clears the view, so a reused row shows no other group's image.
        if (groupBean.getImage() != null) {
            mFrecoIc.setImageURI(Uri.parse(groupBean.getImage()));
        } else {
            mFrecoIc.setImageURI((Uri) null);
        }
        mTvGroupname.setText(groupBean.getName());
    }

}
