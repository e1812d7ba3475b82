package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Background music: one looping MIDI at a time.
public final class AudioPlayer
{
  // 0 to 100 in steps of 20; 0 means the music is off.
  public int volume = 60;
  public int soundId;
  private Player player;

  // Loops /sound/<id>.mid at the current volume.
  public final void play(int id)
  {
    stop();
    soundId = id;
    try {
        player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".mid"), "audio/midi");
        player.realize();
        player.setLoopCount(-1);
        player.start();
        applyVolume();
    } catch(Exception e) {
        e.printStackTrace();
    }
  }

  public final void applyVolume()
  {
    if(player != null) {
        VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
        if(control != null) {
            control.setLevel(volume);
        }
    }
  }

  // Stops the music; play starts it again.
  public final void mute()
  {
    stop();
  }

  public final void stop()
  {
    if(player != null) {
        player.close();
        player = null;
    }
  }
}
