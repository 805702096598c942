/*
 * Static setters that each write one callback field of a HandlerHolder, replacing any earlier
 * value; the primary and tertiary slots share the ActionCallback type, so the setter chosen
 * decides which slot changes.
 */
package acr.browser.lightning.view;

import com.ixtetro.ActionCallback;
import com.ixtetro.CancelCallback;
import com.ixtetro.DismissCallback;
import com.ixtetro.ErrorCallback;

/**
 * Helper to set HandlerHolder fields.
 */
public final class HandlerFieldSetters {

    /**
     * A null holder makes the field write throw NullPointerException, and a null callback is
     * stored as given, clearing the slot.
     */
    public static void setPrimaryCallback(HandlerHolder holder, ActionCallback callback) {
        holder.primaryCallback = callback;
    }

    public static void setSecondaryCallback(HandlerHolder holder, ErrorCallback callback) {
        holder.secondaryCallback = callback;
    }

    public static void setTertiaryCallback(HandlerHolder holder, ActionCallback callback) {
        holder.tertiaryCallback = callback;
    }

    public static void setFourthCallback(HandlerHolder holder, DismissCallback callback) {
        holder.fourthCallback = callback;
    }

    public static void setFifthCallback(HandlerHolder holder, CancelCallback callback) {
        holder.fifthCallback = callback;
    }

}
