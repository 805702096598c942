/*
 * Shows a card-style dialog on a transparent window, sized to 90% of the screen width and 80% of
 * its height. onCreateView binds click handlers that dismiss it, builds the year label and swaps
 * one digit in three labels. It then loads a text value on an IO thread and writes it into the
 * rating view on the main thread through TextSetter. The subscription is kept in textDisposable
 * and disposed in onDestroyView so the result is not delivered to a released view.
 */
package com.app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PromoDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    private Disposable textDisposable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated card visible rather than
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final CardItemBinding binding = CardItemBinding.inflate(inflater, container, false);

        binding.image.setOnClickListener(view -> {
            dismiss();
        });
        binding.duration.setOnClickListener(view -> dismiss());

        // The year label is two string resources joined directly, with nothing between them,
        // before the digit replacement below runs on the result.
        binding.year.setText(getString(ResourceIds10.yearLabel) + getString(ResourceIds10.yearLabelSuffix));


        // Each call replaces every occurrence of the first digit with the second in the view's
        // current text, for example "a2b2" becomes "a1b1". The year line works on the text set
        // just above.
        binding.subtitle.setText(StringsKt.replace$default(binding.subtitle.getText().toString(), "2", "1", false, 4, null));
        binding.title.setText(StringsKt.replace$default(binding.title.getText().toString(), "3", "2", false, 4, null));
        binding.year.setText(StringsKt.replace$default(binding.year.getText().toString(), "4", "3", false, 4, null));


        Observable<String> observable = Observable.create(emitter ->  {
            emitter.onNext(TextLoader.load$default(AppContextHolder.Companion.getContext(), null, 2, null));
            emitter.onComplete();
        }) ;


        final Function1<String, Unit> textSetter = new TextSetter(binding);
        textDisposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(text -> textSetter.invoke(text), throwable -> { });

        CardView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "inflate(inflater, contai\u2026       }\n\n\n        }.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        if (textDisposable != null) {
            textDisposable.dispose();
            textDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        // Size comes from the default display's metrics: on a 1000 by 2000 pixel screen the card
        // gets width 900 and height 1600, each truncated to int.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        double d = (double) heightPixels;
        Double.isNaN(d);
        double d2 = (double) widthPixels;
        Double.isNaN(d2);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (d * 0.8d);
        layoutParams.width = (int) (d2 * 0.9d);
        view.setLayoutParams(layoutParams);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
