/*
 * Keeps the agree and disagree checkboxes of LegalFragment mutually exclusive and records the
 * choice in that fragment's agreed flag. One class serves both boxes: mode says which box the
 * listener is attached to, fragment is the LegalFragment to update, and other is a Ref.ObjectRef
 * holding the opposite CheckBox. Checking either box sets agreed and unchecks the other box, while
 * unchecking a box changes nothing.
 */
package com.selmeno.figtreeacademy.ui.home;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object fragment;
    public final Object other;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Mode 0 belongs to the agree box and mode 1 to the disagree box; any other value throws a
        // NullPointerException, so only these two may be passed.
        switch(this.mode) {
            case 0:
                if (isChecked) {
                    ((LegalFragment)this.fragment).agreed = true;
                    // Unchecking the opposite box fires that box's own listener with isChecked
                    // false, which does nothing, so the two listeners never bounce back and forth.
                    CheckBox disagreeBox = (CheckBox)((Ref.ObjectRef)this.other).element;
                    Intrinsics.checkExpressionValueIsNotNull(disagreeBox, "disagreeBox");
                    disagreeBox.setChecked(false);
                }
                break;
            case 1:
                // Only checking disagree clears agreed, so agree unchecking this box keeps it.
                if (isChecked) {
                    ((LegalFragment)this.fragment).agreed = false;
                    CheckBox agreeBox = (CheckBox)((Ref.ObjectRef)this.other).element;
                    Intrinsics.checkExpressionValueIsNotNull(agreeBox, "agreeBox");
                    agreeBox.setChecked(false);
                }
                break;
            default:
                throw null;
        }

    }

    public AgreementCheckListener(int mode, Object fragment, Object other) {
        this.mode = mode;
        this.fragment = fragment;
        this.other = other;
    }

}
