/*
 * Shared one-argument function object that stores a parsed entity through ParseManager.saveEntity
 * and then posts a DownloadStartedEvent on the default EventBus.
 */
package com.app.core;

final class EntityParsedHandler extends Lambda implements Function1 {
    public static final EntityParsedHandler INSTANCE = new EntityParsedHandler();

    public final void onParsed(ParsingEntity parsingEntity) {
        ParseManager manager = ParseManager.instance;
        Intrinsics.checkNotNullExpressionValue(parsingEntity, "parsingEntity");
        ParseManager.saveEntity(manager, parsingEntity);
        // The event is posted only after saveEntity returns, so a failure during the save leaves
        // it unposted.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadStartedEvent());
    }

    EntityParsedHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        onParsed((ParsingEntity) o);
        return Unit.INSTANCE;
    }
}
