/*
 * Checks that a record written through one SaveStore reads back through another SaveStore opened
 * by the same name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SaveStoreTest
{
  @Test
  public void keepsARecordAcrossReopeningTheStore() throws Exception
  {
    // Boots the phone so that the record store runs in the emulator's memory store.
    Phone.boot();
    SaveStore store = new SaveStore("saveStoreTest");
    int id = store.addRecord("abc".getBytes(), 0, 3);
    store.setRecord(id, "xyz".getBytes(), 0, 3);
    assertEquals("xyz", new String(new SaveStore("saveStoreTest").getRecord(id)));
    // a record that is not there reads as null
    assertNull(store.getRecord(id + 1));
  }
}
