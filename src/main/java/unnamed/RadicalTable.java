/*
 * Builds, once when the class loads, a constant map from each of the 26 letter keys A to Z to the
 * radical character shown for it. The class holds no instance members and is abstract, so it
 * serves only to hold this static map.
 */
package unnamed;

import java.util.Map;

public abstract class RadicalTable
{
   // Cangjie radical shown for each input key
   public static final Map radicals;

   static { RadicalEntry[] entries = new RadicalEntry[26];
      // Slots follow alphabetical key order, from index 0 for KEY_A to index 25 for KEY_Z, with
      // exactly one entry per key.
      entries[0] = new RadicalEntry(InputKey.KEY_A, "日");
      entries[1] = new RadicalEntry(InputKey.KEY_B, "月");
      entries[2] = new RadicalEntry(InputKey.KEY_C, "金");
      entries[3] = new RadicalEntry(InputKey.KEY_D, "木");
      entries[4] = new RadicalEntry(InputKey.KEY_E, "水");
      entries[5] = new RadicalEntry(InputKey.KEY_F, "火");
      entries[6] = new RadicalEntry(InputKey.KEY_G, "土");
      entries[7] = new RadicalEntry(InputKey.KEY_H, "竹");
      entries[8] = new RadicalEntry(InputKey.KEY_I, "戈");
      entries[9] = new RadicalEntry(InputKey.KEY_J, "十");
      entries[10] = new RadicalEntry(InputKey.KEY_K, "大");
      entries[11] = new RadicalEntry(InputKey.KEY_L, "中");
      entries[12] = new RadicalEntry(InputKey.KEY_M, "一");
      entries[13] = new RadicalEntry(InputKey.KEY_N, "弓");
      entries[14] = new RadicalEntry(InputKey.KEY_O, "人");
      entries[15] = new RadicalEntry(InputKey.KEY_P, "心");
      entries[16] = new RadicalEntry(InputKey.KEY_Q, "手");
      entries[17] = new RadicalEntry(InputKey.KEY_R, "口");
      entries[18] = new RadicalEntry(InputKey.KEY_S, "尸");
      entries[19] = new RadicalEntry(InputKey.KEY_T, "廿");
      entries[20] = new RadicalEntry(InputKey.KEY_U, "山");
      entries[21] = new RadicalEntry(InputKey.KEY_V, "女");
      entries[22] = new RadicalEntry(InputKey.KEY_W, "田");
      entries[23] = new RadicalEntry(InputKey.KEY_X, "難");
      entries[24] = new RadicalEntry(InputKey.KEY_Y, "卜");
      entries[25] = new RadicalEntry(InputKey.KEY_Z, "重");
      // The map is built only after all 26 slots are filled, so the array handed to
      // MapBuilder.ofEntries holds no null entry.
      radicals = MapBuilder.ofEntries(entries); }
}
