/*
 * Shows an action sheet with take-photo, pick-from-album and cancel entries. The dialog itself
 * comes from UIUtils.getActionSheet. Take and pick hand the activity to the matching MediaManager
 * call. Every click, including cancel, then closes the dialog.
 */
package com.calvaza.playticketbar.home.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.MediaManager;
import com.calvaza.playticketbar.base.utils.UIUtils;

public class SetPortrait extends DialogFragment implements View.OnClickListener {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View actionSheetView = View.inflate(getActivity(), R.layout.layout_action_sheet, null);
        actionSheetView.findViewById(R.id.action_take).setOnClickListener(this);
        actionSheetView.findViewById(R.id.action_pick).setOnClickListener(this);
        actionSheetView.findViewById(R.id.action_sheet_cancle).setOnClickListener(this);
        // All three entries route their clicks to this fragment's onClick.
        return UIUtils.getActionSheet(getActivity(), actionSheetView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_take:
                MediaManager.getPhotoFromCamera(getActivity());
                break;
            case R.id.action_pick:
                MediaManager.getPhotoFromAlbum(getActivity());
                break;
        }
        // This runs after any branch, so the cancel entry needs no case of its own.
        dismiss();
    }
}
