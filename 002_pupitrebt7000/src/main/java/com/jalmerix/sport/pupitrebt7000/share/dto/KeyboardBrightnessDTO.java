/*
 * Carries one keyboard brightness number, fixed when built and read back through the getter.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

public class KeyboardBrightnessDTO extends DTO{

     private final int keyboardBrightness;

     public KeyboardBrightnessDTO(final int aKeyboardBrightness){
          this.keyboardBrightness = aKeyboardBrightness;
     }

     public int getKeyboardBrightness() {
          return this.keyboardBrightness;
     }

     @Override
     public String toString() {
          // The value is written between quotes, so 40 becomes "40" in the JSON-like text.
          return "{\"KeyboardBrightnessDTO\":{" +
                  "                        \"keyboardBrightness\":\"" + keyboardBrightness +
                  "\"}}";
     }
}
