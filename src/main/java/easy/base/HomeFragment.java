/*
 * Builds the home section, which holds a typing field and a button that opens the vowels section.
 * Tapping or focusing the field sets the shared KeypadMainActivity.keyboardShown flag to true. The
 * static dismissKeyboard hides the soft keyboard from the field's window and clears that flag. The
 * field and the flag are therefore state shared with the main activity.
 */
package easy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import easy.freekeyboard.odiakeyboard.KeypadMainActivity;
import easy.freekeyboard.odiakeyboard.R;

public class HomeFragment extends Fragment {
    // Kept static so that dismissKeyboard can be called without the fragment.
    private static EditText typingField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // This is overwritten on every inflate, so dismissKeyboard acts on the field of the latest
        // home view.
        typingField = view.findViewById(R.id.try_typing);
        // Focusing or tapping the field brings up the keyboard, so the flag is set either way.
        typingField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeypadMainActivity.keyboardShown = true;
                }
            }
        });
        typingField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeypadMainActivity.keyboardShown = true;
            }
        });
        view.findViewById(R.id.vowels_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the activity through its static instance field, so a KeypadMainActivity
                // must already have been created.
                KeypadMainActivity.instance.showMainFragment();
            }
        });
        return view;
    }

    public static void dismissKeyboard() {
        // Before any home view has been inflated there is no window to hide from, but the flag
        // below is still cleared.
        if (typingField != null) {
            InputMethodManager imm = (InputMethodManager) typingField.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(typingField.getWindowToken(), 0);
        }
        KeypadMainActivity.keyboardShown = false;
    }
}
