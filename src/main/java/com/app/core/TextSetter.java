/*
 * A one-argument function object that writes the string it receives into the binding's rating view
 * and returns Unit.
 */
package com.app.core;

final class TextSetter extends Lambda implements Function1 {
    final CardItemBinding binding;

    TextSetter(CardItemBinding binding) {
        super(1);
        this.binding = binding;
    }

    public final void setTextValue(String str) {
        this.binding.rating.setText(str);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String, so passing any other type throws ClassCastException.
        setTextValue((String) obj);
        return Unit.INSTANCE;
    }
}
