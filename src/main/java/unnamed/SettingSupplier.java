/*
 * Produces, per id, one setting or resource for the input method service. Most branches read an
 * int from service.getPreferences(), turn it into a boolean, an int or an enum entry, and wrap
 * that in a MutableStateFlow. The other branches return the settings SharedPreferences, the input
 * memory store, the saved frequent-emoji list or the AudioManager. Cases 21, 22 and 27 read other
 * service values (emojiList, characterStandard), so those are pulled in when these branches run.
 * The service field must be set before invoke.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class SettingSupplier implements Function0 {
   public LorvitoInputMethodService service;
   /**
    * Selects the branch. Any value without a case, including negative bytes, falls to the
    * audio_feedback default.
    */
   public final byte id;

   public SettingSupplier(byte id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      LorvitoInputMethodService service = this.service;
      switch (this.id) {
         case 0: {
            SharedPreferences preferences = service.getPreferences();
            // The stored code is compared with each KeyboardLayout.value in KeyboardLayout.all
            // order, and the first match wins. An absent key reads as 1. A code that matches no
            // layout, say 7, gives Qwerty.
            int code = preferences.getInt("keyboard_layout", 1);
            Object match = null;
            Iterator iterator = KeyboardLayout.all.iterator();
            while (iterator.hasNext()) {
               Object entry = iterator.next();
               if (((KeyboardLayout) entry).value == code) {
                  match = entry;
                  break;
               }
            }
            KeyboardLayout layout = (KeyboardLayout) match;
            return StateFlowKt.MutableStateFlow(layout == null ? KeyboardLayout.Qwerty : layout);
         }
         case 1: {
            SharedPreferences preferences = service.getPreferences();
            // This is true only for a stored 2, so the default 1 gives false.
            return StateFlowKt.MutableStateFlow(preferences.getInt("numeric_layout", 1) == 2);
         }
         case 2:
            // Returns the settings file itself rather than a flow, opened in private mode.
            return service.getSharedPreferences("org.lorvito.lorvito.settings", Context.MODE_PRIVATE);
         case 3: {
            SharedPreferences preferences = service.getPreferences();
            // As with numeric_layout, only a stored 2 gives true.
            return StateFlowKt.MutableStateFlow(preferences.getInt("stroke_layout", 1) == 2);
         }
         case 4:
            // In each flag case the second getInt argument is what an absent key reads as. For
            // example, number_row defaults to off (0 != 1), while key_case and key_preview default
            // to on.
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("number_row", 0) == 1);
         case 5:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("key_case", 1) == 1);
         case 6:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("key_preview", 1) == 1);
         case 7:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("high_contrast", 0) == 1);
         case 8:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("globe_key", 0) == 1);
         case 9:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("left_key", 1) == 1);
         case 10:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("right_key", 1) == 1);
         case 11:
            // This case keeps the raw int instead of a flag. An absent key gives 0.
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("key_height_offset", 0));
         case 12: {
            SharedPreferences preferences = service.getPreferences();
            // Follows the same first-match lookup as case 0. An absent key gives 0, and an
            // unmatched code gives BottomPadding.None.
            int code = preferences.getInt("bottom_padding", 0);
            Object match = null;
            Iterator iterator = BottomPadding.all.iterator();
            while (iterator.hasNext()) {
               Object entry = iterator.next();
               if (((BottomPadding) entry).value == code) {
                  match = entry;
                  break;
               }
            }
            BottomPadding padding = (BottomPadding) match;
            return StateFlowKt.MutableStateFlow(padding == null ? BottomPadding.None : padding);
         }
         case 13:
            // Night mode check on the current UI mode
            return StateFlowKt.MutableStateFlow((service.getResources().getConfiguration().uiMode & 0x30) == 32);
         case 14: {
            SharedPreferences preferences = service.getPreferences();
            int code = preferences.getInt("input_key_style", 1);
            Object match = null;
            Iterator iterator = InputKeyStyle.all.iterator();
            while (iterator.hasNext()) {
               Object entry = iterator.next();
               if (((InputKeyStyle) entry).value == code) {
                  match = entry;
                  break;
               }
            }
            InputKeyStyle style = (InputKeyStyle) match;
            // When the stored code, defaulting to 1, matches no InputKeyStyle value, the result is
            // Clear.
            return StateFlowKt.MutableStateFlow(style == null ? InputKeyStyle.Clear : style);
         }
         case 15: {
            SharedPreferences preferences = service.getPreferences();
            int code = preferences.getInt("comment_style", 1);
            Object match = null;
            Iterator iterator = CommentStyle.all.iterator();
            while (iterator.hasNext()) {
               Object entry = iterator.next();
               if (((CommentStyle) entry).value == code) {
                  match = entry;
                  break;
               }
            }
            CommentStyle style = (CommentStyle) match;
            // An unmatched comment_style code gives AboveCandidates.
            return StateFlowKt.MutableStateFlow(style == null ? CommentStyle.AboveCandidates : style);
         }
         case 16: {
            SharedPreferences preferences = service.getPreferences();
            CangjieVariant variant = CangjieVariant.Cangjie5;
            // A stored 12 gives Cangjie3, 21 gives Quick5 and 22 gives Quick3. Every other value,
            // including the default 11, keeps Cangjie5.
            int code = preferences.getInt("cangjie_variant", 11);
            if (code == 12) {
               variant = CangjieVariant.Cangjie3;
            } else if (code == 21) {
               variant = CangjieVariant.Quick5;
            } else if (code == 22) {
               variant = CangjieVariant.Quick3;
            }
            return StateFlowKt.MutableStateFlow(variant);
         }
         case 17:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("emoji", 1) == 1);
         case 18:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("english_suggestions", 1) == 1);
         case 19:
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("input_memory", 1) == 1);
         case 20: {
            Context applicationContext = service.getApplicationContext();
            // Returns the store that InputMemoryStore.factory builds from the application context,
            // not a flow.
            return InputMemoryStore.factory.create(applicationContext);
         }
         case 21: {
            // Start offset of each emoji category; the frequent section comes first
            List emojis = (List) service.emojiList.getValue();
            Map offsets = new LinkedHashMap<>();
            // The first category starts after 30 reserved positions, the same count case 23
            // requires of a saved frequent list.
            int offset = 30;
            Iterator categories = EmojiCategory.all.iterator();
            while (categories.hasNext()) {
               EmojiCategory category = (EmojiCategory) categories.next();
               // The offset is stored before this category is counted, so each value is the
               // category's start. For example, if the first category has 10 emojis, it maps to 30
               // and the next one to 40.
               offsets.put(category, offset);
               int count;
               if (emojis.isEmpty()) {
                  count = 0;
               } else {
                  Iterator iterator = emojis.iterator();
                  count = 0;
                  while (iterator.hasNext()) {
                     // The count only goes negative if it wraps past Integer.MAX_VALUE, and that
                     // case is rejected.
                     if (((Emoji) iterator.next()).category == category && ++count < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                     }
                  }
               }
               offset += count;
            }
            // Frequent is written after the loop so it always ends at 0. If the loop already
            // stored it, LinkedHashMap keeps the key in its first position and only replaces the
            // value.
            offsets.put(EmojiCategory.Frequent, 0);
            return StateFlowKt.MutableStateFlow(offsets);
         }
         case 22:
            // Frequent entries come first, then the full emoji list. Category starts line up with
            // case 21's offsets when the frequent part holds 30 entries.
            return StateFlowKt.MutableStateFlow(CollectionsKt.plus(service.getFrequentEmojis(),
                  (List) service.emojiList.getValue()));
         case 23: {
            // The setting is a comma-separated string. Each piece is trimmed, empty pieces are
            // dropped, and the rest go through CodePoints.decodeHexCodePoints. For example, "x,
            // ,y" leaves two pieces to decode.
            String saved = service.getPreferences().getString("emoji_frequent", "");
            // A null from getString is treated as an empty string. An empty string then splits
            // into one blank piece, which the filter below removes.
            Iterable parts = StringsKt.split(saved != null ? saved : "", new String[]{","}, false, 0);
            ArrayList trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
               trimmed.add(StringsKt.trim(part).toString());
            }
            ArrayList nonEmpty = new ArrayList<>();
            int trimmedSize = trimmed.size();
            int index = 0;
            while (index < trimmedSize) {
               Object item = trimmed.get(index);
               index++;
               if (((String) item).length() > 0) {
                  nonEmpty.add(item);
               }
            }
            ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmpty, 10));
            int nonEmptySize = nonEmpty.size();
            int position = 0;
            while (position < nonEmptySize) {
               Object item = nonEmpty.get(position);
               position++;
               converted.add(CodePoints.decodeHexCodePoints((String) item));
            }
            ArrayList result;
            // Anything other than exactly 30 decoded entries, including an empty or unset setting,
            // discards the saved list and copies defaultFrequentEmojis.
            if (converted.size() != 30) {
               result = new ArrayList<>((List) service.defaultFrequentEmojis.getValue());
            } else {
               ArrayList frequent = new ArrayList<>();
               int convertedSize = converted.size();
               for (int i = 0; i < convertedSize; i++) {
                  String text = (String) converted.get(i);
                  // Each saved entry becomes a Frequent emoji with its two trailing text fields
                  // empty. The third argument runs from 5000 for the first entry to 5029 for the
                  // thirtieth.
                  frequent.add(new Emoji(EmojiCategory.Frequent, 110000, i + 5000, text, "", ""));
               }
               result = new ArrayList<>(frequent);
            }
            return result;
         }
         case 24: {
            Context applicationContext = service.getApplicationContext();
            // Opened only on first use; later calls reuse DatabaseHolder.sharedDatabase.
            if (DatabaseHolder.sharedDatabase == null) {
               // The helper opens the database read-only at version 1, and the resulting handle is
               // kept for every later call.
               SQLiteDatabase readableDatabase = new DatabaseHelper(applicationContext, "appdb-v73-using.sqlite3", null,
                     1).getReadableDatabase();
               DatabaseHolder.sharedDatabase = readableDatabase;
            }
            // Each getValue() here reads a segmenter's syllable map. An empty map only logs a
            // warning and does not stop the branch.
            if (((Map) Segmenter.syllables.getValue()).isEmpty()) {
               Log.w("org.lorvito.lorvito.Segmenter", "Syllable Dictionary is Empty");
            }
            if (((Map) PinyinSegmenter.syllables.getValue()).isEmpty()) {
               Log.w("org.lorvito.lorvito.PinyinSegmenter", "PinyinSyllable Dictionary is Empty");
            }
            if (((Map) NineKeySegmenter.syllables.getValue()).isEmpty()) {
               Log.w("org.lorvito.lorvito.NineKeySegmenter", "NineKeySyllable Dictionary is Empty");
            }
            if (((Map) PinyinNineKeySegmenter.syllables.getValue()).isEmpty()) {
               Log.w("org.lorvito.lorvito.PinyinNineKeySegmenter",
                     "PinyinNineKeySyllable Dictionary is Empty");
            }
            // Whatever the checks found, this branch returns a flow holding 1L.
            return StateFlowKt.MutableStateFlow(1L);
         }
         case 25: {
            Object systemService = service.getSystemService("audio");
            // Whatever getSystemService returns, including null, passes through the cast
            // unchanged.
            return (AudioManager) systemService;
         }
         case 26: {
            // A stored 0, which is also the default, means the newer key has not been written, so
            // the legacy key is consulted below.
            int code = service.getPreferences().getInt("traditional_character_standard", 0);
            if (code != 0) {
               Object match = null;
               Iterator iterator = CharacterStandard.all.iterator();
               while (iterator.hasNext()) {
                  Object entry = iterator.next();
                  if (((CharacterStandard) entry).value == code) {
                     match = entry;
                     break;
                  }
               }
               CharacterStandard standard = (CharacterStandard) match;
               // A non-zero code with no matching standard gives Preset.
               return StateFlowKt.MutableStateFlow(standard == null ? CharacterStandard.Preset : standard);
            }
            // Migrate the legacy setting to the new key
            SharedPreferences preferences = service.getPreferences();
            CharacterStandard standard = CharacterStandard.Preset;
            // The legacy value maps 2 to HongKong and 3 to Taiwan. Anything else, including the
            // default 1, keeps Preset. The choice is then written under the new key, and apply
            // updates the in-memory preferences at once.
            int legacyCode = preferences.getInt("character_standard", 1);
            if (legacyCode != 2) {
               if (legacyCode == 3) {
                  standard = CharacterStandard.Taiwan;
               }
            } else {
               standard = CharacterStandard.HongKong;
            }
            SharedPreferences.Editor editor = service.getPreferences().edit();
            editor.putInt("traditional_character_standard", standard.value);
            editor.apply();
            return StateFlowKt.MutableStateFlow(standard);
         }
         case 27:
            // A stored 2 forces Mutilated. Otherwise the current value of
            // service.characterStandard's flow is copied into a new flow rather than shared.
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("character_script_variant", 1) == 2
                  ? CharacterStandard.Mutilated
                  : (CharacterStandard) ((MutableStateFlow) service.characterStandard.getValue()).getValue());
         default:
            // Audio feedback is on only when the stored value equals its default of 101.
            return StateFlowKt.MutableStateFlow(service.getPreferences().getInt("audio_feedback", 101) == 101);
      }
   }
}
