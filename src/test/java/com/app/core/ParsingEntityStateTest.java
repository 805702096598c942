/*
 * Stores parse sessions in MediaDatabase, moves them to new states with requestLoad and records
 * what their listeners hear. Each listener reports its session id through getSessionId and adds
 * every state it is told to heard. The test compares heard after settle has given the pending work
 * time to run.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;

import com.drasavik.lib_parser.room.MediaDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A parse session kept in MediaDatabase moves through requestLoad and tells its listener. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ParsingEntityStateTest {
    /**
     * CopyOnWriteArrayList accepts adds from whichever thread calls a listener while the test
     * thread reads the list.
     */
    private final List<Integer> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // Points the shared context fields at the Robolectric application before MediaDatabase is
        // used.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.capp = AppContextHolder.context;
    }

    private ParseListener listener(int sessionId) {
        return new ParseListener() {
            public int getSessionId() {
                return sessionId;
            }

            public void onLoaded(int state) {
                heard.add(state);
            }
        };
    }

    /**
     * Sleeps and idles the main looper 100 times, about two seconds, giving requestLoad's work
     * time to finish and running whatever it posted to the main looper.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void storedSessionChangesStateOnceAndOnlyItsOwnListenerHears() throws Exception {
        RecordStore dao = MediaDatabase.getInstance().parsingEntityDao();
        ParsingEntity entity = new ParsingEntity();
        entity.setUrl("https://example.invalid/v/1");
        entity.setTitle("Facebook");
        entity.setState(1);
        // insert returns the new ids as an array; [0] is this row's id.
        long id = dao.insert(entity)[0];
        // The stored row is read back under its own id.
        assertEquals(id, dao.loadAll().get(0).getSessionId());
        // The in-memory entity takes the id the database gave, so its own listener's id matches
        // it.
        entity.setSessionId((int) id);
        ParseListener own = listener((int) id);
        entity.addListener(own);

        entity.requestLoad(2);
        settle();
        assertEquals(2, entity.getState());
        // State 2 reads as "parsing the url".
        assertEquals("parsing the url", entity.getStateText());
        assertEquals(List.of(2), heard);

        // The same state again is filtered out: no second call.
        entity.requestLoad(2);
        settle();
        // heard is unchanged: asking again for the current state tells no listener.
        assertEquals(List.of(2), heard);

        // A listener of another session is dropped, not told; the session's own listener that
        // registered after it still hears.
        ParsingEntity other = new ParsingEntity();
        other.setUrl("https://example.invalid/v/2");
        other.setTitle("Instagram");
        other.setSessionId((int) dao.insert(other)[0]);
        // This listener's id is 100 off the session's, so it is dropped. It is added first to show
        // that the later, matching listener still hears.
        ParseListener stranger = listener(other.getSessionId() + 100);
        other.addListener(stranger);
        ParseListener otherOwn = listener(other.getSessionId());
        other.addListener(otherOwn);
        other.requestLoad(3);
        settle();
        assertEquals(3, other.getState());
        // Only otherOwn added 3; the stranger added nothing.
        assertEquals(List.of(2, 3), heard);
    }
}
