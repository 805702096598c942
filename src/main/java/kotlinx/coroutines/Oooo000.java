/*
 * Relays completion to the held Oooo0, passing it OooOo00(). OooO0o hands the cause to
 * OooOo00().OooOOOo.
 */
package kotlinx.coroutines;

import com.ixtetro.px1;

public final class Oooo000 extends o000O0O0 implements OooOo {
    public Oooo0 OooO;

    @Override
    public void OooOOoo(Throwable cause) {
        // The cause is not used here, and OooO must be assigned before this runs.
        this.OooO.Oooo000(OooOo00());
    }

    @Override
    public Object OooO0OO(Object value) {
        // The incoming value is cast to Throwable, so any other type fails here.
        OooOOoo((Throwable) value);
        return px1.OooO00o;
    }

    @Override
    public boolean OooO0o(Throwable cause) {
        return OooOo00().OooOOOo(cause);
    }
}
