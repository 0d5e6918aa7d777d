/*
 * Shows the search field's cursor again as soon as its text changes, undoing the hiding done by
 * SearchClickListener; the before and after callbacks do nothing.
 */
package app.client;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final UserMainActivity.PlaceholderFragmentE fragment;

    SearchTextWatcher(UserMainActivity.PlaceholderFragmentE fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.searchEdit.setCursorVisible(true);//再次出现光标
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
