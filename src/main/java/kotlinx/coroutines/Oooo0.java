/*
 * Declares one callback that receives an o00O00 parent.
 */
package kotlinx.coroutines;

public interface Oooo0 extends o000O0Oo {
    void Oooo000(o00O00 parent);
}
