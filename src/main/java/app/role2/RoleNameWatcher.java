/*
 * Reacts to edits of EditRoleNameDialog's role-name field. On each change it shows the clear icon
 * only while the text is non-empty, then asks the dialog to refresh its batch-modify text. The
 * before- and after-change callbacks do nothing.
 */
package app.role2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.syvavan.clip.module.databinding.DialogEditRoleNameBinding;
import com.syvavan.clip.module.module.shortvideo.dialog.EditRoleNameDialog;

/**
 * 角色名输入框监听
 */
public final class RoleNameWatcher implements TextWatcher {

    public final EditRoleNameDialog dialog;

    public RoleNameWatcher(EditRoleNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        {
            // When the binding or ivClear is null, only the icon update is skipped;
            // updateBatchModifyText below still runs.
            DialogEditRoleNameBinding dialogEditRoleNameBinding = dialog.getViewBinding();
            if (dialogEditRoleNameBinding != null) {
                ImageView ivClear = dialogEditRoleNameBinding.ivClear;
                if (ivClear != null) {
                    // Null or empty text, for example after the last character is deleted, hides
                    // the icon with GONE, so it takes no layout space.
                    ivClear.setVisibility((s == null || s.length() == 0) ? View.GONE : View.VISIBLE);
                }
            }
        }

        dialog.updateBatchModifyText();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

}
