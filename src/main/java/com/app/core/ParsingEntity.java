/*
 * Holds a parse entry's session id, URL, state, timestamp, title and progress, and carries them
 * between Android components as a Parcelable. requestLoad is the path for a state change. First an
 * io thread writes the new state into the database row and emits it. Then the main thread stores
 * it again and tells the weakly held listeners of the same session. The completed flag is shared
 * by those two threads: it is set before the write and cleared after notification.
 */
package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasavik.lib_parser.room.MediaDatabase;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class ParsingEntity implements Parcelable {
    public static final Companion companion = new Companion(null);
    /**
     * Rebuilds entities through the Parcel constructor, so fields are read back in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<ParsingEntity> CREATOR = new Parcelable.Creator<ParsingEntity>() {
        @Override // android.os.Parcelable.Creator
        public ParsingEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParsingEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ParsingEntity[] newArray(int i) {
            return new ParsingEntity[i];
        }
    };
    /**
     * Keyed by each listener's hashCode, so a second listener with an equal hash replaces the
     * first. Values are weak, so registering a listener does not keep it reachable. The map is not
     * parcelled, and each constructor starts with an empty one.
     */
    private final ListenerMap<Integer, WeakReference<ParseListener>> listeners;
    private int sessionId;
    private String url;
    private int state;
    private long timestamp;
    private String title;
    private int progress;
    /**
     * Volatile because it is set on an io thread inside requestLoad and cleared on the main thread
     * after the listeners run.
     */
    private volatile boolean completed;

    public ParsingEntity() {
        this.listeners = new ListenerMap<>();
    }

    /**
     * Adapts the RxJava Consumer to the Function1 callback, passing each emitted value through
     * unchanged.
     */
    private static final void requestLoad$lambda$10(Function1 function1, Object p1) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(p1);
    }

    /**
     * Runs on an io scheduler thread and emits only when the state changes or the main-thread
     * callback has not yet cleared completed. For example, with state 1, requestLoad(2) writes and
     * emits 2. A later requestLoad(2), made after the callback has finished, emits nothing and
     * just completes.
     */
    private static final void requestLoad$lambda$8(ParsingEntity this$0, int newState, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "emitter");
        // Locks on the entity so concurrent requestLoad calls check and write the state one at a
        // time.
        synchronized (this$0) {
            if (newState != this$0.state || this$0.completed) {
                this$0.completed = true;
                // The row is stored with the new state, so a list read from the database shows it.
                this$0.state = newState;
                // The database write happens while the lock is held, so the stored row and the
                // emitted value carry the same state.
                MediaDatabase.Companion.getInstance().parsingEntityDao().update(this$0);
                it.onNext(newState);
            }
            Unit unit = Unit.INSTANCE;
        }
        // Completing outside the lock ends the stream whether or not a value was emitted.
        it.onComplete();
    }

    /**
     * The Disposable returned by subscribe is not kept, so the caller cannot cancel the request;
     * results arrive later on the main thread.
     */
    public final void requestLoad(final int newState) {
        Observable<Integer> observables = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter observableEmitter) {
                ParsingEntity.requestLoad$lambda$8(ParsingEntity.this, newState, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Applies the emitted state and notifies the registered listeners of this session
        final class StateUpdateCallback extends Lambda implements Function1 {
            StateUpdateCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object num) {
                invoke2((Integer) num);
                return Unit.INSTANCE;
            }

            public final void invoke2(Integer num) {
                ParsingEntity parsingEntity = ParsingEntity.this;
                Intrinsics.checkNotNull(num);
                // Sets the state again on the main thread; the io thread already set the same
                // value before the database write.
                parsingEntity.setState(num.intValue());
                Iterator<WeakReference<ParseListener>> it = ParsingEntity.this.listeners.values().iterator();
                while (it.hasNext()) {
                    ParseListener parseListner = (ParseListener) it.next().get();
                    // Listeners are matched by session id when a value is delivered, not when they
                    // register.
                    if (parseListner != null && parseListner.getSessionId() == ParsingEntity.this.getSessionId()) {
                        parseListner.onLoaded(num.intValue());
                    } else {
                        // A collected or other-session listener is removed rather than skipped.
                        // Each emission examines every entry.
                        it.remove();
                    }
                }
                // Clearing the flag turns the unchanged-state check back on, so the next request
                // with the same state is dropped.
                ParsingEntity.this.completed = false;
            }
        }
        final Function1 function1 = new StateUpdateCallback();
        observables.subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                ParsingEntity.requestLoad$lambda$10(function1, obj);
            }
        });
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Write order here must match the read order in the Parcel constructor; the listener map
        // is not written.
        parcel.writeInt(this.sessionId);
        parcel.writeString(this.url);
        parcel.writeInt(this.state);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.title);
        parcel.writeInt(this.progress);
        // Stored as a byte: 1 for true, 0 for false.
        parcel.writeByte(this.completed ? (byte) 1 : (byte) 0);
    }

    public static final class Companion {
        /**
         * Ignores the marker argument and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public ParsingEntity(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.listeners = new ListenerMap<>();
        this.sessionId = parcel.readInt();
        String readString = parcel.readString();
        // Reading fails here if url was written as null, so url must be set before parcelling; the
        // same holds for title below.
        Intrinsics.checkNotNull(readString);
        this.url = readString;
        this.state = parcel.readInt();
        this.timestamp = parcel.readLong();
        String readString2 = parcel.readString();
        Intrinsics.checkNotNull(readString2);
        this.title = readString2;
        this.progress = parcel.readInt();
        this.completed = parcel.readByte() != 0;
    }

    public final int getState() {
        return this.state;
    }

    public final int getSessionId() {
        return this.sessionId;
    }

    /**
     * A null listener is ignored, and registering the same listener twice keeps one entry because
     * the key is its hashCode.
     */
    public final void addListener(ParseListener parseListner) {
        if (parseListner != null) {
            this.listeners.put(Integer.valueOf(parseListner.hashCode()), new WeakReference<>(parseListner));
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getStateText() {
        String str;
        int i = this.state;
        // Values 1, 2 and 3 each map to their own text; any other value, such as 0 or 4, falls to
        // the parse error branch.
        if (i == 1) {
            str = "pending";
        } else if (i == 2) {
            str = "parsing the url";
        } else if (i != 3) {
            str = "parse error";
        } else {
            str = "net error";
        }
        return str;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setProgress(int i) {
        this.progress = i;
    }

    public final void setSessionId(int i) {
        this.sessionId = i;
    }

    public final void setState(int i) {
        this.state = i;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }
}
