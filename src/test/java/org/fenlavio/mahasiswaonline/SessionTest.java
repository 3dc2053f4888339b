/*
 * Checks login against the known users. A right email and password leads to MainActivity and
 * leaves a session that any new SessionManager sees, and whose name the form shows. A wrong or
 * empty password leaves none. checkLogin and LoginActivity redirect on that shared session state,
 * and logoutUser clears it.
 */
package org.fenlavio.mahasiswaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import marketing.intelligence.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends AppTestBase {

    /**
     * Only fills in and clicks without waiting, so callers wait on the returned activity's next
     * start or on a toast.
     */
    private LoginActivity loginAs(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void rightLoginStoresTheUserAndTheFormShowsHim() {
        LoginActivity login = loginAs("budi@example.com", "rahasia");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A fresh SessionManager still sees the login, so the session is kept outside the instance
        // LoginActivity used.
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertEquals("budi@example.com", session.getUserDetails().get("email"));
        FormMahasiswa form = Robolectric.setupActivity(FormMahasiswa.class);
        // The name is typed nowhere; it comes from the login answer and is read back into the
        // form's status view.
        assertEquals("Budi Santoso", text(form.getWindow().getDecorView(), R.id.status));
    }

    @Test
    public void wrongPasswordOrEmptyFieldLeavesNobodyLoggedIn() {
        LoginActivity login = loginAs("budi@example.com", "salah");
        waitFor(() -> "Email atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new SessionManager(app).isLoggedIn());

        loginAs("budi@example.com", "");
        // No wait here: an empty field is refused at once, before any request.
        assertEquals("Email dan password harus diisi", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(app).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void checkLoginOpensLoginOnlyForNobody() {
        SessionManager session = new SessionManager(app);
        session.checkLogin();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed because Android requires it for a start from a context that is not an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        login();
        session.checkLogin();
        assertNull(shadowOf(app).getNextStartedActivity());
        LoginActivity launcher = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A launch while logged in forwards to MainActivity and finishes LoginActivity itself.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void logoutUserLeavesNobodyLoggedIn() {
        login();
        SessionManager session = new SessionManager(app);
        session.logoutUser();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get("nama"));
    }
}
