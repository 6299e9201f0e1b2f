/* Stand-in for AndEngine's SoundManager: there is no sound pool here. */
package org.andengine.audio.sound;

public class SoundManager {
}
