/*
 * Wraps one RecordStore, opened or created by name in the constructor. Every call catches
 * Exception, so if opening fails the field stays null and each later call prints the error and
 * gives -1, null or nothing.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

// The game's record store; failures are printed and give -1 or null.
public final class SaveStore
{
  private RecordStore store;

  public SaveStore(String name)
  {
    try {
        store = RecordStore.openRecordStore(name, true);
    } catch(Exception e) {
        e.printStackTrace();
    }
  }

  public final int addRecord(byte[] data, int offset, int length)
  {
    try {
        return store.addRecord(data, offset, length);
    } catch(Exception e) {
        e.printStackTrace();
        return -1;
    }
  }

  public final byte[] getRecord(int id)
  {
    try {
        return store.getRecord(id);
    } catch(Exception e) {
        e.printStackTrace();
        return null;
    }
  }

  /**
   * A failed write is only printed, so the caller cannot tell that it happened.
   */
  public final void setRecord(int id, byte[] data, int offset, int length)
  {
    try {
        store.setRecord(id, data, offset, length);
    } catch(Exception e) {
        e.printStackTrace();
    }
  }
}
