// Stand-in for AndroidX TintTypedArray as the code names it; called members only.
package widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class TypedArrayWrapper {
    public final Object wrapped;

    public TypedArrayWrapper(TypedArray wrapped) {
        this.wrapped = wrapped;
    }

    public ColorStateList getColorStateList(int index) {
        return ((TypedArray) wrapped).getColorStateList(index);
    }
}
