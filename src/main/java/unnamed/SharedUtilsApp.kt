/*
 * Emits the dictionary entry's UI straight through the Composer. Each function opens a restart
 * group, runs its body or skips to the group end according to its changed flags, and on closing
 * registers a restart lambda from SharedUtilsCalls that calls it again with the same arguments.
 * entryDetails first works out plain strings (an IPA reading of lorvito, joined homophones, up to
 * five examples) and then emits nested Row and Column nodes by hand, each opened with
 * startReusableNode and closed with end(true) in reverse order. Optional sections sit in replace
 * groups with one key per branch. Text, lists and cards go through the wrappers imported from
 * SharedUtilsCalls and SharedUtilsHolder.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import unnamed.SharedUtilsCalls.CardLambda
import unnamed.SharedUtilsCalls.ColumnPolicies
import unnamed.SharedUtilsCalls.ComposeLambda
import unnamed.SharedUtilsCalls.EntryActions
import unnamed.SharedUtilsCalls.EntryLambda
import unnamed.SharedUtilsCalls.Lambdas
import unnamed.SharedUtilsCalls.LazyLists
import unnamed.SharedUtilsCalls.NodeSupport
import unnamed.SharedUtilsCalls.RowPolicies
import unnamed.SharedUtilsCalls.TextSupport
import unnamed.SharedUtilsCalls.TextViews
import unnamed.SharedUtilsCalls.WeightModifier
import unnamed.SharedUtilsCalls.Widgets
import unnamed.SharedUtilsHolder.ArgumentErrors
import unnamed.SharedUtilsHolder.CollectionUtils
import unnamed.SharedUtilsHolder.ComposeDefaults
import unnamed.SharedUtilsHolder.ComposerSentinel
import unnamed.SharedUtilsHolder.GraphicsSupport
import unnamed.SharedUtilsHolder.Helpers
import unnamed.SharedUtilsHolder.LayoutHelpers
import unnamed.SharedUtilsHolder.LayoutNode
import unnamed.SharedUtilsHolder.Padding
import unnamed.SharedUtilsHolder.RuntimeHelpers
import unnamed.SharedUtilsHolder.StringUtils
import unnamed.SharedUtilsHolder.ThemeHolder
import unnamed.SharedUtilsHolder.ThemeLocals
import unnamed.SharedUtilsHolder.UiSupport
import unnamed.SharedUtilsHolder.currentLocals
import unnamed.SharedUtilsHolder.end
import unnamed.SharedUtilsHolder.shouldExecute

/**
 * The dictionary entry's composables, written out with the composer in hand: a card of four lines
 * (detailCard), the entry screen's list (entryList) and one reading of a word (entryDetails). The
 * library functions that stood beside them are aside in SharedUtilsLibrary.kt.
 */
object SharedUtils {

    /**
     * Shows four strings in a material3 Card. When the body runs, the card's content is a
     * CardLambda of kind 2; either way the restart group is closed and, if Compose returns a
     * scope, a CardLambda of kind 3 holding the four arguments is registered so a recomposition
     * calls detailCard again.
     */
    @JvmStatic
    fun detailCard(first: String, second: String, third: String, fourth: String, pc: Composer, changedFlags: Int) {
        pc.startRestartGroup(89879095)
        // The content lambda takes the arguments as third, fourth, second, first. The restart
        // lambda keeps call order so recomposition repeats the same call.
        if (pc.shouldExecute(changedFlags and 1, (changedFlags and 0x493) != 1170)) {
            // Kind 2 gives a lambda of arity 3, the ColumnScope form Card invokes; its fields are
            // set right after construction and before the lambda is remembered.
            val content = CardLambda(2.toByte())
            content.first = third
            content.second = fourth
            content.third = second
            content.fourth = first
            // composableLambda keeps this content under its own key across recompositions; the
            // null modifier lets Card use its default modifier.
            Widgets.card(null, Lambdas.composableLambda(-653420134, content, pc), pc, 48)
        } else {
            pc.skipToGroupEnd()
        }
        // endRestartGroup may return null; then no restart lambda is built or registered.
        val scope = pc.endRestartGroup()
        if (scope != null) {
            val restart = CardLambda(3.toByte())
            restart.first = first
            restart.second = second
            restart.third = third
            restart.fourth = fourth
            scope.updateScope(restart)
        }
    }

    /**
     * Shows the entry screen's LazyColumn. Its content is remembered once, and its restart lambda
     * captures nothing because entryList takes no arguments besides its flags.
     */
    @JvmStatic
    fun entryList(changedFlags: Int, pc: Composer) {
        pc.startRestartGroup(260618554)
        if (pc.shouldExecute(changedFlags and 1, changedFlags != 0)) {
            val padding = Padding(14.0f, 8.0f, 14.0f, 16.0f)
            val spacing = LayoutHelpers.spacedBy(8.0f)
            // The list content is remembered once and reused across recompositions.
            var content = pc.rememberedValue()
            // EMPTY marks a slot never written, so the ListContent of kind 14 is built and stored
            // on the first composition; later passes read back the same instance.
            if (content === ComposerSentinel.EMPTY) {
                content = ListContent(14.toByte())
                pc.updateRememberedValue(content)
            }
            // The cast holds because this slot is written with a ListContent and nothing else.
            // Defaults 491 sets bits 0, 1, 3, 5, 6, 7 and 8 in LazyColumn's own order, so the
            // nulls and false passed here give way to LazyColumn's defaults, while contentPadding
            // (bit 2) and verticalArrangement (bit 4) keep the padding and spacing built above.
            LazyLists.column(null, null, padding, spacing, null, null, false, null, content as ListContent, pc, 805331328, 491)
        } else {
            pc.skipToGroupEnd()
        }
        val scope = pc.endRestartGroup()
        if (scope != null) {
            // Kind 23 is entryList's restart; it calls entryList again with fresh flags.
            val restart = ComposeLambda(23.toByte())
            scope.updateScope(restart)
        }
    }

    /**
     * Lays out one entry as a Column: a header Row with a heading, lorvito and its IPA beside an
     * action from EntryActions.show, then optional homophone and example rows, then one Row per
     * definition. Every text row is heading, spacer, value. All strings are rebuilt each time the
     * body runs, before any node is emitted.
     */
    @JvmStatic
    fun entryDetails(entry: DictionaryEntry, label: String, pc: Composer, changedFlags: Int) {
        // These defaults are read once, before the restart group opens, and shared by every node
        // below.
        val arrangementStart = LayoutHelpers.HORIZONTAL_START
        val setModifier = ComposeDefaults.SET_MODIFIER
        val setKeyHash = ComposeDefaults.SET_KEY_HASH
        val setLocals = ComposeDefaults.SET_LOCALS
        val setPolicy = ComposeDefaults.SET_POLICY
        val alignTop = ComposeDefaults.ALIGN_TOP
        val examples = entry.examples
        pc.startRestartGroup(107164414)
        // The changed bits are 4 or 2 for entry and 32 or 16 for label, or-ed into the caller's
        // flags. They decide below whether this group may be skipped.
        val flags = changedFlags or (if (pc.changed(entry)) 4 else 2) or (if (pc.changed(label)) 32 else 16)
        // 0x13 keeps bits 0, 1 and 4, so the second argument is false just when entry and label
        // both report unchanged (2 and 16) and bit 0 is clear. With changedFlags 0 and nothing
        // changed, flags is 18 and the test gives false; a changed entry makes flags 20, which
        // gives true.
        if (pc.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val lorvito = entry.lorvito
            // IPA transcription of a single lorvito syllable, e.g. "[ ... ˥ ]"
            val ipa: String?
            if (StringUtils.contains(lorvito, " ", false)) {
                // A lorvito containing a space gets no IPA, and the ipa == null replace group
                // further down then emits nothing.
                ipa = null
            } else {
                val blank = StringUtils.isBlank(lorvito)
                // display stays "?" for the blank, "?" and "X" cases; otherwise the bracketed form
                // below replaces it, and ipa takes display either way.
                var display: String = "?"
                // Blank input, "?" and "X" all display "?" as the IPA text.
                if (!blank && lorvito != "?" && lorvito != "X") {
                    // The last character is the tone and is removed here. For example, "gwong2"
                    // leaves "gwong" with tone '2'.
                    val syllable = StringUtils.stripLast(lorvito)
                    val segments: String?
                    if (StringUtils.isBlank(syllable)) {
                        // An empty syllable, as from a lorvito of just "1", leaves segments null;
                        // it is still handed to concat along with the tone.
                        segments = null
                    } else if (syllable == "m") {
                        // Syllabic m and ng are matched whole, before the initial tables, so a
                        // bare "ng" is not taken as an initial with nothing after it.
                        segments = "m\u0329"
                    } else if (syllable == "ng") {
                        segments = "\u014b\u0329"
                    } else {
                        // Two-letter initials are tried before one-letter ones, so "gwong" maps as
                        // "gw" + toIpa("ong"), not "g" + toIpa("wong").
                        val twoLetterInitial = when (StringUtils.take(syllable, 2)) {
                            "ng" -> "\u014b"
                            "kw" -> "k\u02b7\u02b0"
                            "gw" -> "k\u02b7"
                            else -> null
                        }
                        // For "kwan1", stripping gives "kwan", the two-letter table matches "kw"
                        // and toIpa receives "an". A syllable starting "ng" with more after it,
                        // such as "ngo", also lands here.
                        if (twoLetterInitial != null) {
                            val rest = Widgets.toIpa(StringUtils.drop(syllable, 2))
                            segments = StringBuilder(twoLetterInitial).append(rest).toString()
                        } else {
                            val oneLetterInitial = when (StringUtils.take(syllable, 1)) {
                                "b" -> "p"
                                "c" -> "t\u0361s\u02b0"
                                "d" -> "t"
                                "f" -> "f"
                                "g" -> "k"
                                "h" -> "h"
                                "j" -> "j"
                                "k" -> "k\u02b0"
                                "l" -> "l"
                                "m" -> "m"
                                "n" -> "n"
                                "p" -> "p\u02b0"
                                "s" -> "s"
                                "t" -> "t\u02b0"
                                "w" -> "w"
                                "z" -> "t\u0361s"
                                else -> null
                            }
                            // For "sik1", no two-letter initial matches, "s" is found here and
                            // toIpa receives "ik".
                            if (oneLetterInitial != null) {
                                val rest = Widgets.toIpa(StringUtils.drop(syllable, 1))
                                segments = StringBuilder(oneLetterInitial).append(rest).toString()
                            } else {
                                // A syllable with no listed initial goes whole to toIpa.
                                segments = Widgets.toIpa(syllable)
                            }
                        }
                    }
                    // The tone comes from lorvito, so it is the character stripLast removed. A
                    // lorvito without a tone digit, such as "gwong", loses its final "g" to
                    // stripLast and gets a null contour.
                    val tone = StringUtils.lastCharOrNull(lorvito)
                    // Tones 7, 8 and 9 reuse the contours of 1, 3 and 6. Any other last character
                    // gives a null contour.
                    val contour = when (tone) {
                        '1' -> "\u02e5"
                        '2' -> "\u02e7\u02e5"
                        '3' -> "\u02e7"
                        '4' -> "\u02e8\u02e9"
                        '5' -> "\u02e9\u02e7"
                        '6' -> "\u02e8"
                        '7' -> "\u02e5"
                        '8' -> "\u02e7"
                        '9' -> "\u02e8"
                        else -> null
                    }
                    // For "sik1" this builds "[ ", the segments, a space, tone 1's contour and "
                    // ]"; segments and contour may each be null here.
                    display = Helpers.concat("[ ", segments, " ", contour, " ]")
                }
                ipa = display
            }
            val homophones: String?
            if (entry.homophones.isEmpty()) {
                // No homophones means no homophone row: the null case below opens an empty replace
                // group.
                homophones = null
            } else {
                // Every homophone is joined with single spaces, with no cap like the five-example
                // limit below.
                homophones = CollectionUtils.joinToString(entry.homophones, " ", null, null, null, 62)
            }
            val examplesText: String?
            if (examples.isEmpty()) {
                examplesText = null
            } else {
                // At most 5 examples are used. The displayed text joins them with spaces, and the
                // copied text joins the same 5 with a different separator.
                examplesText = CollectionUtils.joinToString(CollectionUtils.take(examples, 5), " ", null, null, null, 62)
            }
            // Checked against examples.isEmpty() just like examplesText, so the two are null
            // together.
            val examplesCopy = if (examples.isEmpty()) null else CollectionUtils.joinToString(CollectionUtils.take(examples, 5), "\uff1b", null, null, null, 62)
            // The outer Column: top arrangement, start alignment and the plain Modifier, with no
            // weight or padding.
            val columnPolicy = ColumnPolicies.create(LayoutHelpers.VERTICAL_TOP, ComposeDefaults.ALIGN_START, pc, 0)
            val columnHash = pc.compoundKeyHash.hashCode()
            val columnLocals = pc.currentLocals()
            val modifier = Modifier
            val columnModifier = NodeSupport.materialize(pc, modifier)
            // Each layout node follows the same sequence: start, create or reuse, then set policy,
            // locals, key hash and modifier. Every startReusableNode needs a matching
            // pc.end(true).
            pc.startReusableNode()
            // inserting is true when this position has no node yet, as on first composition; then
            // createNode builds one from CONSTRUCTOR, otherwise useNode reuses the existing one.
            // The rows below repeat this test inline.
            val inserting = pc.inserting
            val constructor = LayoutNode.CONSTRUCTOR
            if (inserting) {
                pc.createNode(constructor)
            } else {
                pc.useNode()
            }
            RuntimeHelpers.update(setPolicy, pc, columnPolicy)
            RuntimeHelpers.update(setLocals, pc, columnLocals)
            Helpers.applyKeyHash(columnHash, pc, setKeyHash, pc)
            RuntimeHelpers.update(setModifier, pc, columnModifier)
            val smallSpacing = LayoutHelpers.spacedBy(4.0f)
            val alignCenter = ComposeDefaults.ALIGN_CENTER
            // Header row: children 4 apart and centred vertically, so the action button lines up
            // with the reading.
            val headerPolicy = RowPolicies.create(smallSpacing, alignCenter, pc, 54)
            val headerHash = pc.compoundKeyHash.hashCode()
            val headerLocals = pc.currentLocals()
            val headerModifier = NodeSupport.materialize(pc, modifier)
            pc.startReusableNode()
            if (pc.inserting) {
                pc.createNode(constructor)
            } else {
                pc.useNode()
            }
            RuntimeHelpers.update(setPolicy, pc, headerPolicy)
            RuntimeHelpers.update(setLocals, pc, headerLocals)
            Helpers.applyKeyHash(headerHash, pc, setKeyHash, pc)
            RuntimeHelpers.update(setModifier, pc, headerModifier)
            if (!(1.0f > 0.0)) {
                ArgumentErrors.raise("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill true makes the pronunciation row take whatever width the header
            // row has left once its unweighted child, the action from EntryActions.show, is
            // measured.
            val weight = WeightModifier(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            val pronunciationPolicy = RowPolicies.create(arrangementStart, alignTop, pc, 0)
            val pronunciationHash = pc.compoundKeyHash.hashCode()
            val pronunciationLocals = pc.currentLocals()
            val pronunciationModifier = NodeSupport.materialize(pc, weight)
            pc.startReusableNode()
            if (pc.inserting) {
                pc.createNode(constructor)
            } else {
                pc.useNode()
            }
            RuntimeHelpers.update(setPolicy, pc, pronunciationPolicy)
            RuntimeHelpers.update(setLocals, pc, pronunciationLocals)
            Helpers.applyKeyHash(pronunciationHash, pc, setKeyHash, pc)
            RuntimeHelpers.update(setModifier, pc, pronunciationModifier)
            // The pronunciation heading, in the palette's text colour; every heading below uses
            // the same call shape.
            TextViews.text("\u8b80\u97f3", null, UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, pc,
                    6, 0, 262138)
            // spacer is the gap between a heading and its value, repeated in every heading row.
            TextSupport.spacer(0, pc)
            // Value row: lorvito and its IPA sit 16 apart, centred vertically.
            val valuePolicy = RowPolicies.create(LayoutHelpers.spacedBy(16.0f), alignCenter, pc, 54)
            val valueHash = pc.compoundKeyHash.hashCode()
            val valueLocals = pc.currentLocals()
            val valueModifier = NodeSupport.materialize(pc, modifier)
            pc.startReusableNode()
            if (pc.inserting) {
                pc.createNode(constructor)
            } else {
                pc.useNode()
            }
            RuntimeHelpers.update(setPolicy, pc, valuePolicy)
            RuntimeHelpers.update(setLocals, pc, valueLocals)
            Helpers.applyKeyHash(valueHash, pc, setKeyHash, pc)
            RuntimeHelpers.update(setModifier, pc, valueModifier)
            TextViews.text(lorvito, null, UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, pc, 0, 0,
                    262138)
            // Each branch has its own replace-group key, so the present and absent cases keep
            // separate slots. A key must stay with its branch.
            if (ipa == null) {
                pc.startReplaceGroup(-1966045608)
                pc.end(false)
            } else {
                pc.startReplaceGroup(-1966045607)
                // The IPA is drawn at 75% alpha. Its defaults mask 262136 is 262138 less 2,
                // clearing bit 1, the modifier's place, because this call passes a modifier.
                TextViews.text(ipa, GraphicsSupport.alpha(modifier, 0.75f), UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        pc, 48, 0, 262136)
                pc.end(false)
            }
            // These calls close the value row and then the pronunciation row. The header row
            // closes after EntryActions.show, and the outer column closes at the end. This
            // reverses the start order.
            pc.end(true)
            pc.end(true)
            // Masking with 0x70 passes on only the changed bits recorded for label.
            EntryActions.show(lorvito, label, pc, flags and 0x70, 0)
            pc.end(true)
            if (homophones == null) {
                pc.startReplaceGroup(-1223546384)
                pc.end(false)
            } else {
                pc.startReplaceGroup(-1223546383)
                // Homophone row: heading, spacer, then the joined homophones, top-aligned.
                val homophonePolicy = RowPolicies.create(arrangementStart, alignTop, pc, 0)
                val homophoneHash = pc.compoundKeyHash.hashCode()
                val homophoneLocals = pc.currentLocals()
                val homophoneModifier = NodeSupport.materialize(pc, modifier)
                pc.startReusableNode()
                if (pc.inserting) {
                    pc.createNode(constructor)
                } else {
                    pc.useNode()
                }
                RuntimeHelpers.update(setPolicy, pc, homophonePolicy)
                RuntimeHelpers.update(setLocals, pc, homophoneLocals)
                Helpers.applyKeyHash(homophoneHash, pc, setKeyHash, pc)
                RuntimeHelpers.update(setModifier, pc, homophoneModifier)
                TextViews.text("\u540c\u97f3", null, UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        pc, 6, 0, 262138)
                TextSupport.spacer(0, pc)
                TextViews.text(homophones, null, UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, pc, 0, 0,
                        262138)
                // end(true) closes the homophone Row node before end(false) closes its replace
                // group, the reverse of how they opened.
                pc.end(true)
                pc.end(false)
            }
            if (examplesText == null) {
                pc.startReplaceGroup(-1222977038)
                pc.end(false)
            } else {
                pc.startReplaceGroup(-1222977037)
                // Outer examples row: the weighted text row and the copy action, 4 apart and
                // centred vertically.
                val examplesPolicy = RowPolicies.create(LayoutHelpers.spacedBy(4.0f), alignCenter, pc, 54)
                val examplesHash = pc.compoundKeyHash.hashCode()
                val examplesLocals = pc.currentLocals()
                val examplesModifier = NodeSupport.materialize(pc, modifier)
                pc.startReusableNode()
                if (pc.inserting) {
                    pc.createNode(constructor)
                } else {
                    pc.useNode()
                }
                RuntimeHelpers.update(setPolicy, pc, examplesPolicy)
                RuntimeHelpers.update(setLocals, pc, examplesLocals)
                Helpers.applyKeyHash(examplesHash, pc, setKeyHash, pc)
                RuntimeHelpers.update(setModifier, pc, examplesModifier)
                val weightValue = 1.0f
                if (!(1.0f > 0.0)) {
                    ArgumentErrors.raise("invalid weight; must be greater than zero")
                }
                // The same weight as the pronunciation row, so the examples text takes the spare
                // width and the action keeps its own size.
                val examplesWeight = WeightModifier(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, true)
                val examplesTextPolicy = RowPolicies.create(arrangementStart, alignTop, pc, 0)
                val examplesTextHash = pc.compoundKeyHash.hashCode()
                val examplesTextLocals = pc.currentLocals()
                val examplesTextModifier = NodeSupport.materialize(pc, examplesWeight)
                pc.startReusableNode()
                if (pc.inserting) {
                    pc.createNode(constructor)
                } else {
                    pc.useNode()
                }
                RuntimeHelpers.update(setPolicy, pc, examplesTextPolicy)
                RuntimeHelpers.update(setLocals, pc, examplesTextLocals)
                Helpers.applyKeyHash(examplesTextHash, pc, setKeyHash, pc)
                RuntimeHelpers.update(setModifier, pc, examplesTextModifier)
                TextViews.text("\u8a5e\u4f8b", null, UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        pc, 6, 0, 262138)
                TextSupport.spacer(0, pc)
                TextViews.text(examplesText, null, UiSupport.palette(pc).textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, pc, 0, 0,
                        262138)
                // Closes only the weighted text row; the outer row stays open so the action is
                // emitted beside it.
                pc.end(true)
                if (examplesCopy == null) {
                    pc.startReplaceGroup(866666941)
                    pc.end(false)
                } else {
                    pc.startReplaceGroup(866666942)
                    // A null romanization with defaults 1 shows the action for examplesCopy, the
                    // five examples joined with the other separator, rather than for a reading.
                    EntryActions.show(null, examplesCopy, pc, 0, 1)
                    pc.end(false)
                }
                // Closes the outer examples row, then its replace group.
                pc.end(true)
                pc.end(false)
            }
            // All definition rows sit in one replace group, so a different definition count stays
            // inside that group.
            pc.startReplaceGroup(-870697891)
            // Definitions are cast to List<String>. With none, the replace group opens and closes
            // with no rows; otherwise each definition gets its own padded Row.
            for (definition in entry.definitions as List<String>) {
                val padded = LayoutHelpers.padding(modifier, 0.0f, 2.0f, 1)
                val definitionPolicy = RowPolicies.create(arrangementStart, alignTop, pc, 0)
                val definitionHash = pc.compoundKeyHash.hashCode()
                val definitionLocals = pc.currentLocals()
                val definitionModifier = NodeSupport.materialize(pc, padded)
                pc.startReusableNode()
                if (pc.inserting) {
                    pc.createNode(constructor)
                } else {
                    pc.useNode()
                }
                RuntimeHelpers.update(setPolicy, pc, definitionPolicy)
                RuntimeHelpers.update(setLocals, pc, definitionLocals)
                Helpers.applyKeyHash(definitionHash, pc, setKeyHash, pc)
                RuntimeHelpers.update(setModifier, pc, definitionModifier)
                // Here the colour comes from consuming ThemeLocals.THEME directly rather than
                // through UiSupport.palette, once for the heading and once for the definition.
                val theme = ThemeLocals.THEME
                TextViews.text("\u91cb\u7fa9", null, (pc.consume(theme) as ThemeHolder).palette.textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, pc, 6, 0, 262138)
                TextSupport.spacer(0, pc)
                TextViews.text(definition, null, (pc.consume(theme) as ThemeHolder).palette.textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        pc, 0, 0, 262138)
                pc.end(true)
            }
            // Closes the definitions' replace group; the next end(true) closes the outer Column,
            // the first node opened.
            pc.end(false)
            pc.end(true)
        } else {
            // Skipping leaves every node and slot from the last pass in place; the strings above
            // are not rebuilt.
            pc.skipToGroupEnd()
        }
        // The restart lambda captures entry and label, so recomposition reruns with the same
        // arguments.
        val scope = pc.endRestartGroup()
        if (scope != null) {
            // Kind 22 is entryDetails' restart; its fields hold the arguments for the next call.
            val restart = EntryLambda(22.toByte())
            restart.entry = entry
            restart.text = label
            scope.updateScope(restart)
        }
    }
}
