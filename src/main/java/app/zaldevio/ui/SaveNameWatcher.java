package app.zaldevio.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.valrolio.idmergesnap.ImgOut;
import com.valrolio.idmergesnap.R;

// TextWatcher for ImgOut's save-name box (type 2): the typed name becomes imageName, and the save
// button is enabled only while the name is not empty.
public final class SaveNameWatcher implements TextWatcher {
    public final Object target;
    /**
     * afterTextChanged casts target to ImgOut whatever type holds.
     */
    public final int type;

    public SaveNameWatcher(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Only the finished text matters, so the two earlier hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ImgOut out = (ImgOut) target;
        out.imageName = s.toString();
        // Only the empty string disables saving; a name of spaces still enables it.
        boolean named = !out.imageName.isEmpty();
        out.saveButton.setEnabled(named);
        out.saveButton.setBackgroundResource(named ? R.drawable.sve : R.drawable.svek);
    }
}
