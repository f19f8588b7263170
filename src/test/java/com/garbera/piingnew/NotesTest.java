/*
 * Covers two notes screens. The account notes screen, opened with the extras More uses, loads
 * notes saved over the API and saves edits back to the user record. The notes activity in the
 * notes package rejects an empty pickup note, then finishes with the note in its result.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.PickupDeliveryNoteModel;
import com.garbera.piingnew.notes.PickUpDeliveryNotesActivity;
import com.garbera.piingnew.piingbooking.PickupDeliveryNotesActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pickup and delivery notes, saved to the account from More, or handed back to the booking screens. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void notesFromMoreAreLoadedAndSavedToTheAccount() throws JSONException {
        String[] session = DateSelectTest.signIn("notes-more@example.com");
        // Saves a pickup note with an empty delivery note and "door" for both pAt and dAt, so the
        // screen has something to load.
        AppHost.post("/api/user/notes/pickupdelivery/save", "uid", session[0], "t", session[1], "atype", "S",
                "p", "Ring the bell", "d", "", "pAt", "door", "dAt", "door");
        // The booking model is sent as Gson JSON under "mycobmodel", with updateprf set, alongside
        // the MORE and hidepickupdelivery flags.
        MYCOBMODEL model = new MYCOBMODEL();
        model.setUpdateprf(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickupDeliveryNotesActivity.class);
        intent.putExtra("hidepickupdelivery", true);
        intent.putExtra("mycobmodel", new Gson().toJson(model));
        intent.putExtra("MORE", true);
        Activity notes = AppHost.launch(PickupDeliveryNotesActivity.class, intent);
        EditText pickup = notes.findViewById(R.id.etpickupnotes), delivery = notes.findViewById(R.id.etdeliverynotes);
        // The pickup field fills only after the saved notes arrive from the server.
        AppHost.waitUntil("the saved notes", () -> "Ring the bell".equals(pickup.getText().toString()));

        // Only the delivery note is edited, so the check below shows the pickup note is kept and
        // the delivery note replaced.
        delivery.setText("Leave it with the guard");
        notes.findViewById(R.id.tvsave).performClick();
        AppHost.waitUntil("the save", () -> "Pickup Delivery notes updated successfully".equals(DateSelectTest.dialogMessage()));

        // Reads the notes back from the user record's dNote object.
        JSONObject note = AppHost.post("/api/user/get", "uid", session[0], "t", session[1]).getJSONObject("user").getJSONObject("dNote");
        assertEquals("Ring the bell", note.getString("p"));
        assertEquals("Leave it with the guard", note.getString("d"));
    }

    @Test
    public void legacyNotesNeedAPickupNoteAndAreHandedBack() {
        DateSelectTest.signIn("notes-legacy@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickUpDeliveryNotesActivity.class);
        // Starts from a note of type "S" whose pickup and delivery notes are both empty.
        intent.putExtra(IpAddress.dNote, new Gson().toJson(new PickupDeliveryNoteModel("S", "", "")));
        Activity notes = AppHost.launch(PickUpDeliveryNotesActivity.class, intent);

        notes.findViewById(R.id.btsavenotes).performClick();
        // Saving with an empty pickup note shows the empty_notes string in a dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_notes), DateSelectTest.dialogMessage());

        ((EditText) notes.findViewById(R.id.etpickup)).setText("Call on arrival");
        // After ivpickup is tapped, the result must carry type "B" and a delivery note equal to
        // the pickup note, as the last three assertions check.
        notes.findViewById(R.id.ivpickup).performClick();
        notes.findViewById(R.id.btsavenotes).performClick();

        // The shadow exposes the result code and intent the activity set before finishing.
        ShadowActivity shadow = Shadows.shadowOf(notes);
        assertTrue(notes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        PickupDeliveryNoteModel note = new Gson().fromJson(shadow.getResultIntent().getStringExtra(IpAddress.dNote),
                PickupDeliveryNoteModel.class);
        assertEquals("B", note.getAtype());
        assertEquals("Call on arrival", note.getP());
        assertEquals("Call on arrival", note.getD());
    }
}
