/*
 * Presents the update description passed to createMessage in the dialog_update layout and wires
 * its two buttons. onActivityCreated reads the message back from the arguments, sets it on the tip
 * view and attaches the listeners. onStart then sizes the window like the confirm dialog: screen
 * width less 38 dp per side, centred, with the background dimmed.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.DisplayUtils;

/**
 * Update prompt that shows the new version's description. Update hands the dialog's tag to the
 * host through setExtraData (the host starts the download), then closes; close only closes.
 */
public class UpdateDialog extends BaseDialogFragment {

    /**
     * Null when no arguments were set; setText then shows an empty tip.
     */
    private String message;

    /**
     * This factory is the only way the message reaches the dialog. Storing it in the arguments
     * lets it survive recreation of the fragment.
     */
    public static UpdateDialog createMessage(String message) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("extra_content");
        }
        ((TextView) contentView.findViewById(R.id.tip)).setText(message);
        contentView.findViewById(R.id.update).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike ConfirmDialogFragment, no event is logged before the tag is handed to the
                // host.
                activity.setExtraData(getTag());
                dismiss();
            }
        });
        contentView.findViewById(R.id.close).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog there is no window to size, so the rest of onStart is skipped.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: on a 720 px screen at 2x density, 38 dp is 76 px, so the width is 720 - 152
            // = 568 px.
            lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0F) * 2;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setDimAmount(0.5f);
        }
    }
}
