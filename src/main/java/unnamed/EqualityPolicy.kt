package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.view.WindowManager
import kotlin.coroutines.coroutineContext

class EqualityPolicy(@JvmField val kind: Byte) : ValueComparator, Marker, Tag, Token, Trait, MetricsCalculator, Action,
    Factory, HorizontalArrangement, VerticalArrangement, ContextKey {
    companion object {
        @JvmField val INSTANCE_0 = EqualityPolicy(0)
        @JvmField val REFERENTIAL = EqualityPolicy(1)
        @JvmField val LOOKUP = EqualityPolicy(2)
        @JvmField val INSTANCE_3 = EqualityPolicy(3)
        @JvmField val INSTANCE_4 = EqualityPolicy(4)
        @JvmField val INSTANCE_5 = EqualityPolicy(5)
        @JvmField val INSTANCE_6 = EqualityPolicy(6)
        @JvmField val INSTANCE_7 = EqualityPolicy(7)
        @JvmField val INSTANCE_8 = EqualityPolicy(8)
        @JvmField val INSTANCE_9 = EqualityPolicy(9)
        @JvmField val POLICY_KIND_0 = PolicyKind(0)
        @JvmField val POLICY_KIND_1 = PolicyKind(1)
        @JvmField val POLICY_KIND_2 = PolicyKind(2)
        @JvmField val POLICY_KIND_3 = PolicyKind(3)
        @JvmField val STRUCTURAL = EqualityPolicy(11)
        @JvmField val INSTANCE_13 = EqualityPolicy(13)
        @JvmField val INSTANCE_14 = EqualityPolicy(14)
        @JvmField val FONT_WEIGHT_KIND_2 = FontWeightKind(2)
        @JvmField val FONT_WEIGHT_KIND_3 = FontWeightKind(3)
        @JvmField val INSTANCE_16 = EqualityPolicy(16)
        @JvmField val FONT_WEIGHT_KIND_6 = FontWeightKind(6)
        @JvmField val INSTANCE_18 = EqualityPolicy(18)
        @JvmField val AUTO_SIZE_FACTORY = AutoSizeFactory()

        @JvmStatic
        fun stepBased(minFontSize: Long, maxFontSize: Long, defaultsMask: Int): StepBasedAutoSizeConfig? {
            var min = minFontSize
            if ((defaultsMask and 1) != 0) {
                min = FontSizeDefaults.DEFAULT_MIN_SIZE
            }
            val step = TextUnits.sp(0.25)
            val config = StepBasedAutoSizeConfig()
            config.minFontSize = min
            config.maxFontSize = maxFontSize
            config.stepSize = step
            val unspecified = TextUnitValues.UNSPECIFIED
            if (TextUnitValues.isEqual(min, unspecified)) {
                Errors.illegalArgument("AutoSize.StepBased: TextUnit.Unspecified is not a valid value for minFontSize. Try using other values e.g. 10.sp")
                return null
            }
            if (TextUnitValues.isEqual(maxFontSize, unspecified)) {
                Errors.illegalArgument("AutoSize.StepBased: TextUnit.Unspecified is not a valid value for maxFontSize. Try using other values e.g. 100.sp")
                return null
            }
            if (TextUnitValues.isEqual(step, unspecified)) {
                Errors.illegalArgument("AutoSize.StepBased: TextUnit.Unspecified is not a valid value for stepSize. Try using other values e.g. 0.25.sp")
                return null
            }
            if (TextUnitTypes.isEqual(TextUnitValues.typeOf(min), TextUnitValues.typeOf(maxFontSize))) {
                TextUnits.checkArithmetic(min, maxFontSize)
                // A minimum above the maximum is clamped down to the maximum
                if (TextUnitValues.rawValue(min).compareTo(TextUnitValues.rawValue(maxFontSize)) > 0) {
                    config.minFontSize = maxFontSize
                    min = maxFontSize
                }
            }
            if (TextUnitTypes.isEqual(TextUnitValues.typeOf(step), 4294967296L)) {
                val smallestStep = TextUnits.pack(0.0001f, 4294967296L)
                TextUnits.checkArithmetic(step, smallestStep)
                if (TextUnitValues.rawValue(step).compareTo(TextUnitValues.rawValue(smallestStep)) < 0) {
                    Errors.illegalArgument("AutoSize.StepBased: stepSize must be greater than or equal to 0.0001f.sp")
                    return null
                }
            }
            if (TextUnitValues.rawValue(min) < 0.0f) {
                Errors.illegalArgument("AutoSize.StepBased: minFontSize must not be negative")
                return null
            }
            if (TextUnitValues.rawValue(maxFontSize) < 0.0f) {
                Errors.illegalArgument("AutoSize.StepBased: maxFontSize must not be negative")
                return null
            }
            return config
        }

        @JvmStatic
        fun queryByAnchors(keys: List<InputKey>, input: String?, limit: Int?): List<Candidate> {
            val count = keys.size.toLong()
            if (count > 9L) {
                return NoResults.INSTANCE
            }
            val anchors = KeyCodes.encode(KeyCodes.toAnchors(keys))
            val max = if (limit != null) limit.toLong() else 100L
            val label = input ?: CollectionHelpers.joinToString(keys, "", null, null, KeyLabeler(13), 30)
            val results = ArrayList<Candidate>()
            val sql = TextBuilder.startWith("SELECT rowid, word, romanization FROM lexicon_core WHERE anchors = ", anchors,
                " AND char_count = ").append(count).append(" ORDER BY rowid LIMIT ").append(max).append(";").toString()
            val database: SQLiteDatabase = AppState.sharedDatabase
            database.rawQuery(sql, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val word = cursor.getString(1)
                    val romanization = cursor.getString(2)
                    results.add(Candidate(null, word, romanization, label, label, id, null, 145))
                }
            }
            return results
        }

        @JvmStatic
        fun queryByAnchorsWithDefaults(keys: List<InputKey>, input: String?, limit: Int?, mask: Int): List<Candidate> {
            return queryByAnchors(keys, if ((mask and 2) != 0) null else input, if ((mask and 4) != 0) null else limit)
        }

        @JvmStatic
        fun fieldColors(palette: ColorPalette, selectionColors: SelectionColors): FieldColors {
            val cached = palette.cachedFieldColors
            if (cached != null) {
                if (cached.textSelectionColors == selectionColors) {
                    return cached
                }
                val updated = cached.copy(cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor,
                    cached.errorTextColor, cached.focusedContainerColor, cached.unfocusedContainerColor,
                    cached.disabledContainerColor, cached.errorContainerColor, cached.cursorColor, cached.errorCursorColor,
                    selectionColors, cached.focusedIndicatorColor, cached.unfocusedIndicatorColor,
                    cached.disabledIndicatorColor, cached.errorIndicatorColor, cached.focusedLeadingIconColor,
                    cached.unfocusedLeadingIconColor, cached.disabledLeadingIconColor, cached.errorLeadingIconColor,
                    cached.focusedTrailingIconColor, cached.unfocusedTrailingIconColor, cached.disabledTrailingIconColor,
                    cached.errorTrailingIconColor, cached.focusedLabelColor, cached.unfocusedLabelColor,
                    cached.disabledLabelColor, cached.errorLabelColor, cached.focusedPlaceholderColor,
                    cached.unfocusedPlaceholderColor, cached.disabledPlaceholderColor, cached.errorPlaceholderColor,
                    cached.focusedSupportingTextColor, cached.unfocusedSupportingTextColor,
                    cached.disabledSupportingTextColor, cached.errorSupportingTextColor, cached.focusedPrefixColor,
                    cached.unfocusedPrefixColor, cached.disabledPrefixColor, cached.errorPrefixColor,
                    cached.focusedSuffixColor, cached.unfocusedSuffixColor, cached.disabledSuffixColor,
                    cached.errorSuffixColor)
                palette.cachedFieldColors = updated
                return updated
            }
            val colors = FieldColors(PaletteTokens.colorFor(palette, 17), PaletteTokens.colorFor(palette, 17),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 17),
                PaletteTokens.colorFor(palette, 38), PaletteTokens.colorFor(palette, 38),
                PaletteTokens.colorFor(palette, 38), PaletteTokens.colorFor(palette, 38),
                PaletteTokens.colorFor(palette, 25), PaletteTokens.colorFor(palette, 1), selectionColors,
                PaletteTokens.colorFor(palette, 25), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 18),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 25), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 18),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 18)), PaletteTokens.colorFor(palette, 18),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 18)), PaletteTokens.colorFor(palette, 18))
            palette.cachedFieldColors = colors
            return colors
        }

        @JvmStatic
        fun queryBySpelling(spellKeys: List<InputKey>, complexity: Long, input: String?, display: String?, limit: Int?): ArrayList<Candidate> {
            val spell = KeyCodes.encode(spellKeys)
            val max = if (limit != null) limit.toLong() else -1L
            val results = ArrayList<Candidate>()
            val sql = TextBuilder.startWith("SELECT rowid, word, romanization FROM lexicon_core WHERE spell = ", spell,
                " AND complexity = ").append(complexity).append(" ORDER BY rowid LIMIT ").append(max).append(";").toString()
            val database: SQLiteDatabase = AppState.sharedDatabase
            database.rawQuery(sql, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val word = cursor.getString(1)
                    val romanization = cursor.getString(2)
                    val label = display ?: Romanization.plainForm(romanization)
                    results.add(Candidate(null, word, romanization, input, label, id, null, 145))
                }
            }
            return results
        }
    }

    override fun spacing(): Float {
        return 0.0f
    }

    override fun equivalent(a: Any?, b: Any?): Boolean {
        return when (kind.toInt()) {
            1 -> a === b
            else -> a == b
        }
    }

    override fun computeCurrentWindowMetrics(context: Context, state: AppState): WindowBounds {
        val systemService = context.getSystemService(WindowManager::class.java)
        val density = context.resources.displayMetrics.density
        return WindowBounds(systemService.currentWindowMetrics.bounds, density)
    }

    override fun arrangeHorizontally(density: ScreenDensity, totalSize: Int, sizes: IntArray, direction: Direction, outPositions: IntArray) {
        when (kind.toInt()) {
            23 -> if (direction == Direction.Ltr) {
                Placement.placeWithGaps(totalSize, sizes, outPositions, false)
            } else {
                Placement.placeWithGaps(totalSize, sizes, outPositions, true)
            }
            else -> if (direction == Direction.Ltr) {
                Placement.placeTight(totalSize, sizes, outPositions, false)
            } else {
                Placement.placeTight(totalSize, sizes, outPositions, true)
            }
        }
    }

    override fun arrangeVertically(density: ScreenDensity, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        when (kind.toInt()) {
            23 -> Placement.placeWithGaps(totalSize, sizes, outPositions, false)
            else -> Placement.placeTight(totalSize, sizes, outPositions, false)
        }
    }

    fun containerBox(enabled: Boolean, interactionSource: FocusSource, modifier: UiModifier, colors: FieldColors,
                     shape: OutlineShape, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-818661242)
        val dirty = changed or (if (composer.changed(enabled)) 4 else 2) or (if (composer.changed(false)) 32 else 16) or
            (if (composer.changed(interactionSource)) 256 else 128) or (if (composer.changed(colors)) 16384 else 8192) or
            (if (composer.changed(shape)) 131072 else 65536)
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            composer.startDefaults()
            if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            val focused = InteractionStates.collectIsFocused(interactionSource, composer, (dirty shr 6) and 0xe).getValue() as Boolean
            val containerColor = ColorAnimations.animate(
                if (!enabled) colors.disabledContainerColor else if (focused) colors.focusedContainerColor else colors.unfocusedContainerColor,
                Helpers.animationSpec(4, composer), composer)
            val reference = StateValueReference(containerColor, ValueState::class.java, "value", "getValue()Ljava/lang/Object;", 0, 3)
            val supplier = ValueSupplier()
            supplier.source = reference
            val background = DrawBlock(6)
            background.shape = shape
            background.color = supplier
            val decorated = ModifierHelpers.withBackground(modifier, background)
            val border = BorderElement()
            border.enabled = enabled
            border.interactionSource = interactionSource
            border.colors = colors
            border.shape = shape
            border.focusedThickness = 2.0f
            border.unfocusedThickness = 1.0f
            Boxes.emptyBox(decorated.then(border), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restart = IndicatorRestarter(2)
            restart.owner = this
            restart.enabled = enabled
            restart.interactionSource = interactionSource
            restart.modifier = modifier
            restart.colors = colors
            restart.shape = shape
            scope.block = restart
        }
    }

    fun textField(value: String, onValueChange: ValueCallback, enabled: Boolean, singleLine: Boolean,
                  transformation: FontWeightKind, interactionSource: FocusSource, label: ComposableSlot,
                  placeholder: ComposableSlot, trailing: ComposableSlot, shape: OutlineShape, colors: FieldColors,
                  contentPadding: ContentPadding, containerSlot: ComposableSlot, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1806980801)
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(value)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(onValueChange)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(singleLine)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(transformation)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(interactionSource)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changed(false)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(null)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(placeholder)) 536870912 else 268435456)
        }
        val dirty1 = 0x6000000 or (if (composer.changedInstance(trailing)) 4 else 2) or
            (if (composer.changedInstance(null)) 32 else 16) or (if (composer.changedInstance(null)) 256 else 128) or
            (if (composer.changedInstance(null)) 2048 else 1024) or (if (composer.changed(shape)) 16384 else 8192) or
            (if (!composer.changed(colors)) 65536 else 131072) or 0xc80000
        val padding: ContentPadding
        val container: ComposableSlot
        if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x2492493) != 38347922)) {
            composer.startDefaults()
            val dirtyDefaults: Int
            if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
                dirtyDefaults = dirty1 and 0x380000.inv()
                padding = contentPadding
                container = containerSlot
            } else {
                padding = ContentPadding(16.0f, 16.0f, 16.0f, 16.0f)
                dirtyDefaults = dirty1 and 0x380000.inv()
                val slot = ContainerSlot()
                slot.enabled = enabled
                slot.interactionSource = interactionSource
                slot.colors = colors
                slot.shape = shape
                container = Builders.rememberSlot(417908150, slot, composer)
            }
            composer.endDefaults()
            val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0xe000) != 16384) 0 else 1)
            var remembered = composer.rememberedValue()
            if (invalid != 0 || remembered === Remembered.EMPTY) {
                val text = AnnotatedText(value)
                remembered = TransformedValue(text, OffsetMappings.IDENTITY)
                composer.updateRememberedValue(remembered)
            }
            val displayed = (remembered as TransformedValue).text.text
            val options = InputOptions()
            composer.startReplaceGroup(-1353189719)
            composer.endGroup(false)
            val shifted = dirty shr 12
            val shiftedDefaults = dirtyDefaults shl 18
            TextFields.basicField(displayed, onValueChange, options, null, label, placeholder, trailing, singleLine,
                enabled, interactionSource, padding, colors, container, composer,
                (dirty and 0x70) or (shifted and 0xe000) or (shifted and 0x70000) or (shiftedDefaults and 0x380000) or
                    (shiftedDefaults and 0x1c00000) or (shiftedDefaults and 0xe000000) or (shiftedDefaults and 0x70000000),
                ((dirty shr 9) and 0xe) or ((dirty shr 3) and 0x70) or (shifted and 0x380) or ((dirty shr 6) and 0x1c00) or
                    (dirtyDefaults and 0x70000) or 0x180000)
        } else {
            composer.skipToGroupEnd()
            padding = contentPadding
            container = containerSlot
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restart = FieldRestarter()
            restart.owner = this
            restart.value = value
            restart.onValueChange = onValueChange
            restart.enabled = enabled
            restart.singleLine = singleLine
            restart.transformation = transformation
            restart.interactionSource = interactionSource
            restart.label = label
            restart.placeholder = placeholder
            restart.trailing = trailing
            restart.shape = shape
            restart.colors = colors
            restart.padding = padding
            restart.container = container
            restart.changed = changed
            scope.block = restart
        }
    }

    fun drawableImage(drawable: Drawable, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(257732500)
        val dirty = changed or (if (composer.changedInstance(drawable)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val sized = SizeModifiers.sized(EmptyModifier.INSTANCE, Dimensions.STANDARD)
            val drawableChanged = composer.changedInstance(drawable)
            var remembered = composer.rememberedValue()
            if (drawableChanged || remembered === Remembered.EMPTY) {
                val drawer = DrawableDrawer(26)
                remembered = drawer
                drawer.drawable = drawable
                composer.updateRememberedValue(remembered)
            }
            Boxes.emptyBox(ModifierHelpers.withDrawing(sized, remembered as DrawScopeBlock), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restart = DrawableRestarter(26)
            restart.owner = this
            restart.drawable = drawable
            scope.block = restart
        }
    }

    suspend fun candidatesFor(keys: List<InputKey>, syllableOptions: List<List<Syllable>>): List<Candidate> {
        val primaryKeys = ArrayList<InputKey>()
        for (key in keys) {
            if (key.isPrimary()) {
                primaryKeys.add(key)
            }
        }
        val firstOption = CollectionHelpers.firstOrNull(syllableOptions)
        val firstSyllable = if (firstOption != null) CollectionHelpers.firstOrNull(firstOption) else null
        val syllableKeyCount = if (firstSyllable != null) firstSyllable.keys.size else 0
        val found: List<Candidate>
        if (syllableKeyCount == 0) {
            EmptyKeySet.INSTANCE
            val fallback = Builders.rawCandidates(keys)
            val input = CollectionHelpers.joinToString(primaryKeys, "", null, null, KeyLabeler(2), 30)
            found = CollectionHelpers.plus(fallback, prefixCandidates(primaryKeys, input, null))
        } else if ((syllableKeyCount != 1 || primaryKeys.size <= 1) && primaryKeys.size == keys.size) {
            found = suggest(primaryKeys, syllableOptions, null)
        } else {
            val suggested = suggest(primaryKeys, syllableOptions, null)
            val input = CollectionHelpers.joinToString(primaryKeys, "", null, null, KeyLabeler(7), 30)
            found = CollectionHelpers.plus(suggested, prefixCandidates(primaryKeys, input, null))
        }
        val hasSeparator = keys.any { it == InputKey.SEPARATOR }
        val hasSpecial = keys.any { it.isSpecial() || InputKey.SPECIAL_KEYS.contains(it) }
        if (!hasSeparator) {
            if (!hasSpecial) {
                return found
            }
            val typed = CollectionHelpers.joinToString(keys, "", null, null, KeyLabeler(9), 30)
            val otherKeys = ArrayList<InputKey>()
            for (key in keys) {
                if (!key.isPrimary()) {
                    otherKeys.add(key)
                }
            }
            val extraLabels = CollectionHelpers.joinToString(otherKeys, "", null, null, KeyLabeler(10), 30)
            val typedKey = Romanization.keyForm(typed)
            val typedInitials = Romanization.initials(typedKey)
            val matches = ArrayList<Candidate>()
            for (candidate in found) {
                val romanization = candidate.romanization
                val input = candidate.input
                var consumed = candidate.consumedCount
                val simplified = Romanization.simplified(romanization)
                val adjusted: Candidate?
                if (simplified.startsWith(typedKey)) {
                    adjusted = candidate.withInput(typed)
                } else {
                    val candidateInitials = Romanization.initials(simplified)
                    val lengths = SizePair(typedInitials.length, candidateInitials.length)
                    if (lengths == SizePair(1, 1)) {
                        adjusted = if (typedInitials == candidateInitials) {
                            val next = StringHelpers.firstCharOrNull(StringHelpers.dropChars(typedKey, consumed))
                            if (next != null && CharChecks.isToneMark(next)) candidate.withInput(input + extraLabels) else null
                        } else {
                            null
                        }
                    } else if (lengths == SizePair(1, 2)) {
                        val last = StringHelpers.lastCharOrNull(typedKey)
                        adjusted = if (last != null && CharChecks.isToneMark(last)) {
                            if (candidateInitials.endsWith(typedInitials)) {
                                val next = StringHelpers.firstCharOrNull(StringHelpers.dropChars(typedKey, consumed))
                                if (next != null && CharChecks.isToneMark(next)) candidate.withInput(typed) else null
                            } else {
                                null
                            }
                        } else if (candidateInitials.startsWith(typedInitials)) {
                            candidate.withInput(input + extraLabels)
                        } else {
                            null
                        }
                    } else if (lengths == SizePair(2, 1)) {
                        adjusted = if (typedInitials.startsWith(candidateInitials)) {
                            val next = StringHelpers.firstCharOrNull(StringHelpers.dropChars(typedKey, consumed))
                            if (next != null && CharChecks.isToneMark(next)) {
                                // Leading primary keys followed by the special keys right after them
                                val leading = ArrayList<InputKey>()
                                for (key in keys) {
                                    if (!key.isPrimary()) {
                                        break
                                    }
                                    leading.add(key)
                                }
                                for (key in CollectionHelpers.drop(keys, leading.size)) {
                                    if (key.isPrimary()) {
                                        break
                                    }
                                    leading.add(key)
                                }
                                candidate.withInput(CollectionHelpers.joinToString(leading, "", null, null, KeyLabeler(11), 30))
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else if (lengths == SizePair(2, 2)) {
                        adjusted = if (typedInitials == candidateInitials) {
                            val last = StringHelpers.lastCharOrNull(typedKey)
                            if (last != null && CharChecks.isToneMark(last)) {
                                if (consumed == typedKey.length - 2) candidate.withInput(typed) else null
                            } else {
                                consumed++
                                if (StringHelpers.firstCharOrNull(StringHelpers.dropChars(typedKey, consumed)) ==
                                    StringHelpers.lastCharOrNull(typedInitials)) {
                                    candidate.withInput(input + extraLabels)
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    } else if (typed.startsWith(simplified)) {
                        adjusted = candidate.withInput(simplified)
                    } else {
                        adjusted = null
                    }
                }
                if (adjusted != null) {
                    matches.add(adjusted)
                }
            }
            return CollectionHelpers.sortedWith(matches, CandidateOrder(16))
        } else if (hasSpecial) {
            val typed = CollectionHelpers.joinToString(keys, "", null, null, KeyLabeler(8), 30)
            val typedKey = Romanization.keyForm(typed)
            val matches = ArrayList<Candidate>()
            for (candidate in found) {
                val romanization = candidate.romanization
                val adjusted = if (!typedKey.startsWith(romanization)) null else candidate.withInput(typed)
                if (adjusted != null) {
                    matches.add(adjusted)
                }
            }
            return matches
        }
        val startsWithSeparator = CollectionHelpers.firstOrNull(keys) == InputKey.SEPARATOR
        val endsWithSeparator = CollectionHelpers.lastOrNull(keys) == InputKey.SEPARATOR
        if (startsWithSeparator) {
            return NoResults.INSTANCE
        }
        val separatorCount = keys.count { it == InputKey.SEPARATOR }
        val size = keys.size
        val typed = CollectionHelpers.joinToString(keys, "", null, null, KeyLabeler(12), 30)
        val parts = ArrayList<String>()
        for (part in StringHelpers.splitWords(typed, charArrayOf())) {
            if (part.length > 0) {
                parts.add(part)
            }
        }
        val matches = ArrayList<Candidate>()
        for (candidate in found) {
            val romanization = candidate.romanization
            val input = candidate.input
            val consumed = candidate.consumedCount
            val syllables = StringHelpers.splitWords(Romanization.plainForm(romanization), charArrayOf())
            val adjusted: Candidate? = run match@{
                if (syllables == parts) {
                    return@match candidate.withInput(typed)
                }
                if (separatorCount == 1) {
                    if (endsWithSeparator) {
                        return@match if (syllables.size == 1 && consumed == size - 1) candidate.withInput(typed) else null
                    }
                    when (syllables.size) {
                        1 -> {
                            val firstPart = CollectionHelpers.firstOrNull(parts)
                            return@match if (firstPart != null && consumed == firstPart.length) candidate.withInput(input + "'") else null
                        }
                        2 -> {
                            val startsWith = if (size != 3 && CollectionHelpers.first(syllables) != CollectionHelpers.first(parts)) {
                                val firstPart = CollectionHelpers.firstOrNull(parts)
                                if (firstPart != null && firstPart.length == 1) {
                                    val partHead = CollectionHelpers.firstOrNull(parts)?.let { StringHelpers.firstCharOrNull(it) }
                                    val syllableHead = CollectionHelpers.firstOrNull(syllables)?.let { StringHelpers.firstCharOrNull(it) }
                                    if (partHead == syllableHead) {
                                        val lastSyllable = CollectionHelpers.lastOrNull(syllables)
                                        if (lastSyllable != null) {
                                            val lastPart = CollectionHelpers.lastOrNull(parts)
                                            if (lastPart != null) lastPart.startsWith(lastSyllable) else false
                                        } else {
                                            false
                                        }
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                true
                            }
                            return@match if (startsWith) candidate.withInput(input + "'") else null
                        }
                        else -> return@match null
                    }
                }
                if (separatorCount == 2 && endsWithSeparator) {
                    val syllableCount = syllables.size
                    if (syllableCount != 1) {
                        if (syllableCount == 2 && consumed == size - 2) {
                            val same = if (size != 4 && CollectionHelpers.first(syllables) != CollectionHelpers.first(parts)) {
                                val firstPart = CollectionHelpers.firstOrNull(parts)
                                if (firstPart != null && firstPart.length == 1) {
                                    val partHead = CollectionHelpers.firstOrNull(parts)?.let { StringHelpers.firstCharOrNull(it) }
                                    val syllableHead = CollectionHelpers.firstOrNull(syllables)?.let { StringHelpers.firstCharOrNull(it) }
                                    if (partHead == syllableHead) {
                                        CollectionHelpers.lastOrNull(parts) == CollectionHelpers.lastOrNull(syllables)
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                true
                            }
                            if (same) {
                                return@match candidate.withInput(typed)
                            }
                        }
                    } else {
                        val firstPart = CollectionHelpers.firstOrNull(parts)
                        if (firstPart != null && consumed == firstPart.length) {
                            return@match candidate.withInput(input + "'")
                        }
                    }
                    return@match null
                }
                // Three typed parts: match by how many syllables the candidate covers
                if (separatorCount == 2 && size == 5 && parts.size == 3 || separatorCount == 3 && size == 6 && parts.size == 3) {
                    return@match when (syllables.size) {
                        1 -> if (consumed == 1) candidate.withInput(input + "'") else null
                        2 -> if (consumed == 2) candidate.withInput(input + "''") else null
                        3 -> candidate.withInput(typed)
                        else -> null
                    }
                }
                val partCount = parts.size
                var syllableCount = syllables.size
                if (syllableCount < partCount) {
                    if (Helpers.until(0, syllableCount).all { syllables[it] == parts[it] }) {
                        syllableCount--
                        return@match candidate.withInput(input + Repeats.repeat("", syllableCount))
                    }
                    return@match null
                }
                null
            }
            if (adjusted != null) {
                matches.add(adjusted)
            }
        }
        if (!matches.isEmpty()) {
            return CollectionHelpers.sortedWith(matches, CandidateOrder(17))
        }
        // Split the keys into groups at each separator
        val groups = ArrayList<List<InputKey>>()
        var current = ArrayList<InputKey>()
        for (key in keys) {
            if (key == InputKey.SEPARATOR) {
                if (!current.isEmpty()) {
                    groups.add(current)
                    current = ArrayList()
                }
                continue
            }
            current.add(key)
        }
        if (!current.isEmpty()) {
            groups.add(current)
        }
        val groupHeads = ArrayList<InputKey>()
        val groupCount = groups.size
        var index = 0
        while (index < groupCount) {
            val group = groups[index]
            index++
            val head = CollectionHelpers.firstOrNull(group)
            if (head != null) {
                groupHeads.add(head)
            }
        }
        val headCount = groupHeads.size
        val byHeads = queryByAnchorsWithDefaults(groupHeads, null, null, 6)
        val headMatches = ArrayList<Candidate>()
        for (candidate in byHeads) {
            val syllables = StringHelpers.splitWords(candidate.romanization, charArrayOf()).map { StringHelpers.normalize(it) }
            val adjusted = if (syllables.size == headCount) {
                val allMatch = Helpers.until(0, headCount).all {
                    val part = parts[it]
                    val syllable = syllables[it]
                    if (part.length == 1) syllable.startsWith(part) else syllable == part
                }
                if (allMatch) candidate.withInput(typed) else null
            } else {
                null
            }
            if (adjusted != null) {
                headMatches.add(adjusted)
            }
        }
        return headMatches
    }

    suspend fun prefixCandidates(keys: List<InputKey>, input: String, limit: Int?): List<Candidate> {
        val empty = NoResults.INSTANCE
        val count = keys.size
        if (count <= 0) {
            return empty
        }
        val perQuery = if (limit == null) 300 else 100
        val results = ArrayList<Candidate>()
        for (length in Helpers.downTo(count, 1)) {
            val active = Helpers.isActive(coroutineContext)
            val matches: List<Candidate> = if (active && length <= 9) {
                val found = queryByAnchorsWithDefaults(CollectionHelpers.take(keys, length), null, perQuery, 2)
                val rewritten = found.map { match ->
                    var value = match
                    if (count > 1) {
                        val consumed = value.consumedCount
                        val romanization = value.romanization
                        if (consumed != count) {
                            val rewriter = CandidateRewriter(1)
                            rewriter.candidate = value
                            rewriter.input = input
                            val lazyValue = LazyValue(rewriter)
                            if (Romanization.joined(romanization).startsWith(input)) {
                                value = lazyValue.value as Candidate
                            } else {
                                val lastSyllable = CollectionHelpers.lastOrNull(StringHelpers.splitWords(romanization, charArrayOf()))
                                if (lastSyllable != null) {
                                    val builder = StringBuilder()
                                    for (ch in lastSyllable) {
                                        if (!CharChecks.isToneMark(ch)) {
                                            builder.append(ch)
                                        }
                                    }
                                    val bare = builder.toString()
                                    val remaining = CollectionHelpers.drop(keys, value.consumedCount - 1)
                                    if (remaining.size <= 6) {
                                        val exact = KeyPatterns.exactSpelling(remaining)
                                        if (exact != null) {
                                            if (bare == exact) {
                                                value = lazyValue.value as Candidate
                                            }
                                        } else if (bare.startsWith(CollectionHelpers.joinToString(remaining, "", null, null, KeyLabeler(14), 30))) {
                                            value = lazyValue.value as Candidate
                                        }
                                    }
                                }
                            }
                        }
                    }
                    value
                }
                CollectionHelpers.take(CollectionHelpers.sorted(rewritten), 50)
            } else {
                empty
            }
            MutableCollections.addAll(results, matches)
        }
        return CollectionHelpers.sorted(CollectionHelpers.distinct(results))
    }

    suspend fun syllableCandidates(keyCount: Int, syllableOptions: List<List<Syllable>>, limit: Int?): List<Candidate> {
        val empty = NoResults.INSTANCE
        val matching = ArrayList<List<Syllable>>()
        for (option in syllableOptions) {
            if (Helpers.keyCount(option) == keyCount) {
                matching.add(option)
            }
        }
        if (!matching.isEmpty()) {
            val results = ArrayList<Candidate>()
            for (option in matching) {
                val active = Helpers.isActive(coroutineContext)
                val found: List<Candidate> = if (active) {
                    when (option.size) {
                        0 -> empty
                        1 -> queryBySpelling(Helpers.spellKeys(option), Helpers.complexityOf(option),
                            Helpers.inputOf(option), Helpers.displayOf(option), limit)
                        else -> {
                            val partial = ArrayList<Candidate>()
                            for (length in Helpers.downTo(option.size, 1)) {
                                val stillActive = Helpers.isActive(coroutineContext)
                                val part: List<Candidate> = if (stillActive && length <= 9) {
                                    val prefix = CollectionHelpers.take(option, length)
                                    queryBySpelling(Helpers.spellKeys(prefix), Helpers.complexityOf(prefix),
                                        Helpers.inputOf(prefix), Helpers.displayOf(prefix), limit)
                                } else {
                                    empty
                                }
                                MutableCollections.addAll(partial, part)
                            }
                            partial
                        }
                    }
                } else {
                    empty
                }
                MutableCollections.addAll(results, found)
            }
            return results
        }
        val results = ArrayList<Candidate>()
        for (option in syllableOptions) {
            val active = Helpers.isActive(coroutineContext)
            MutableCollections.addAll(results,
                if (active && option.size <= 9) {
                    queryBySpelling(Helpers.spellKeys(option), Helpers.complexityOf(option), Helpers.inputOf(option),
                        Helpers.displayOf(option), limit)
                } else {
                    empty
                })
        }
        return results
    }

    suspend fun suggest(keys: List<InputKey>, syllableOptions: List<List<Syllable>>, limit: Int?): List<Candidate> {
        val empty = NoResults.INSTANCE
        if (!Helpers.isActive(coroutineContext)) {
            return empty
        }
        val keyCount = keys.size
        val typed = CollectionHelpers.joinToString(keys, "", null, null, KeyLabeler(3), 30)
        val anchored = queryByAnchors(keys, typed, limit)
        val bySyllables = syllableCandidates(keyCount, syllableOptions, limit)
        // Broader searches only run when nothing covers all keys
        val expand = if (keyCount > 2 && keyCount < 25) {
            val edge = InputKey.WILDCARD
            if (CollectionHelpers.lastOrNull(keys) != edge && CollectionHelpers.firstOrNull(keys) != edge) {
                if (bySyllables.any { it.consumedCount == keyCount }) {
                    false
                } else {
                    !syllableOptions.any { Helpers.keyCount(it) == keyCount }
                }
            } else {
                true
            }
        } else {
            false
        }
        val perQuery = if (limit == null) 500 else 200
        val extended: List<Candidate> = if (!expand) {
            empty
        } else {
            val collected = ArrayList<Candidate>()
            for (option in syllableOptions) {
                val active = Helpers.isActive(coroutineContext)
                val found: List<Candidate> = if (active) {
                    val size = option.size
                    if (size > 0 && size <= 9) {
                        val remaining = CollectionHelpers.drop(keys, Helpers.keyCount(option))
                        val nextKey = CollectionHelpers.firstOrNull(remaining)
                        if (nextKey != null) {
                            val optionKeys = Helpers.keysOf(option)
                            val withRemaining = CollectionHelpers.plus(optionKeys, remaining)
                            val withNext = CollectionHelpers.plus(optionKeys, ListHelpers.singleton(nextKey))
                            val spelled = CollectionHelpers.joinToString(option, " ", null, null, SyllableLabeler(26), 30)
                            val display = TextBuilder.concat(Helpers.displayOf(option), " ",
                                CollectionHelpers.joinToString(remaining, "", null, null, KeyLabeler(4), 30))
                            val remainingHeads = ArrayList<Char>()
                            for (key in remaining) {
                                val head = StringHelpers.firstCharOrNull(if (key == InputKey.ALTERNATE) InputKey.BASE.label else key.label)
                                if (head != null) {
                                    remainingHeads.add(head)
                                }
                            }
                            val spelledMatches = ArrayList<Candidate>()
                            for (candidate in queryByAnchorsWithDefaults(withRemaining, null, perQuery, 2)) {
                                val plain = Romanization.plainForm(candidate.romanization)
                                val match = if (plain.startsWith(spelled)) {
                                    val tailHeads = ArrayList<Char>()
                                    for (part in StringHelpers.splitWords(StringHelpers.dropChars(plain, spelled.length), charArrayOf())) {
                                        val head = StringHelpers.firstCharOrNull(part)
                                        if (head != null) {
                                            tailHeads.add(head)
                                        }
                                    }
                                    if (tailHeads == remainingHeads) {
                                        Candidate(null, candidate.word, candidate.romanization, typed, display, candidate.id, null, 145)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                if (match != null) {
                                    spelledMatches.add(match)
                                }
                            }
                            val labels = remaining.mapIndexed { index, key ->
                                if (index == 0 && key == InputKey.ALTERNATE) InputKey.BASE.label else key.label
                            }
                            val spelledWithLabels = TextBuilder.concat(spelled, " ", CollectionHelpers.joinToString(labels, "", null, null, null, 62))
                            val headMatches = ArrayList<Candidate>()
                            for (candidate in queryByAnchorsWithDefaults(withNext, null, perQuery, 2)) {
                                val match = if (!Romanization.plainForm(candidate.romanization).startsWith(spelledWithLabels)) {
                                    null
                                } else {
                                    Candidate(null, candidate.word, candidate.romanization, typed, display, candidate.id, null, 145)
                                }
                                if (match != null) {
                                    headMatches.add(match)
                                }
                            }
                            CollectionHelpers.plus(spelledMatches, headMatches)
                        } else {
                            empty
                        }
                    } else {
                        empty
                    }
                } else {
                    empty
                }
                MutableCollections.addAll(collected, found)
            }
            collected
        }
        val prefixMatches: List<Candidate> = if (!expand) {
            empty
        } else {
            val shorter = ArrayList<Candidate>()
            for (length in Helpers.downTo(keyCount - 1, 1)) {
                val active = Helpers.isActive(coroutineContext)
                val found: List<Candidate> = if (active && length <= 9) {
                    val prefix = CollectionHelpers.take(keys, length)
                    queryByAnchors(prefix, CollectionHelpers.joinToString(prefix, "", null, null, KeyLabeler(5), 30), 300)
                } else {
                    empty
                }
                MutableCollections.addAll(shorter, found)
            }
            val kept = ArrayList<Candidate>()
            for (candidate in shorter) {
                val consumed = candidate.consumedCount
                val romanization = candidate.romanization
                val remaining = CollectionHelpers.drop(keys, consumed - 1)
                val value: Candidate? = if (remaining.size <= 6) {
                    val rewriter = CandidateRewriter(0)
                    rewriter.candidate = candidate
                    rewriter.input = typed
                    val lazyValue = LazyValue(rewriter)
                    if (Romanization.joined(romanization).startsWith(typed)) {
                        lazyValue.value as Candidate
                    } else {
                        val lastSyllable = CollectionHelpers.lastOrNull(StringHelpers.splitWords(romanization, charArrayOf()))
                        if (lastSyllable != null) {
                            val builder = StringBuilder()
                            for (ch in lastSyllable) {
                                if (!CharChecks.isToneMark(ch)) {
                                    builder.append(ch)
                                }
                            }
                            val bare = builder.toString()
                            val exact = KeyPatterns.exactSpelling(remaining)
                            if (exact != null) {
                                if (bare == exact) lazyValue.value as Candidate else null
                            } else if (bare.startsWith(CollectionHelpers.joinToString(remaining, "", null, null, KeyLabeler(6), 30))) {
                                lazyValue.value as Candidate
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                if (value != null) {
                    kept.add(value)
                }
            }
            kept
        }
        val complete = ArrayList<Candidate>()
        for (candidate in bySyllables) {
            if (candidate.consumedCount == keyCount) {
                complete.add(candidate)
            }
        }
        val exactMatches = CollectionHelpers.distinct(CollectionHelpers.sortedWith(complete, CandidateOrder(18)))
        val partial = ArrayList<Candidate>()
        for (candidate in bySyllables) {
            if (candidate.consumedCount < keyCount) {
                partial.add(candidate)
            }
        }
        val partialSorted = CollectionHelpers.distinct(CollectionHelpers.sorted(partial))
        val fallback: List<Candidate> = if (!exactMatches.isEmpty()) {
            empty
        } else {
            EmptyKeySet.INSTANCE
            Builders.rawCandidates(keys)
        }
        val combined = CollectionHelpers.distinct(CollectionHelpers.plus(CollectionHelpers.plus(CollectionHelpers.plus(
            CollectionHelpers.plus(exactMatches, fallback), anchored), extended), prefixMatches))
        val topCombined = CollectionHelpers.take(combined, 10)
        val topSorted = CollectionHelpers.take(CollectionHelpers.sorted(combined), 10)
        val topPartial = CollectionHelpers.take(partialSorted, 10)
        val topPartialOrdered = CollectionHelpers.take(CollectionHelpers.sortedWith(partialSorted, CandidateOrder(19)), 10)
        val ranked = CollectionHelpers.distinct(CollectionHelpers.plus(CollectionHelpers.plus(CollectionHelpers.plus(
            CollectionHelpers.plus(CollectionHelpers.plus(topCombined, topSorted), topPartial), topPartialOrdered),
            combined), partialSorted))
        val best = CollectionHelpers.firstOrNull(ranked)
        if (best == null) {
            return prefixCandidates(keys, typed, limit)
        }
        if (best.consumedCount >= keyCount) {
            return ranked
        }
        // Complete partial matches with a lookup over the keys they leave over
        val consumedCounts = CollectionHelpers.distinct(ranked.map { it.consumedCount })
        val completions = ArrayList<Candidate>()
        for (consumed in consumedCounts) {
            val rest = CollectionHelpers.drop(keys, consumed)
            val splits = KeyPatterns.syllableSplits(rest)
            val found = LOOKUP.suggest(rest, splits, 50)
            val head = CollectionHelpers.firstOrNull(found)
            val completed = if (head == null) {
                null
            } else {
                ranked.first { it.consumedCount == consumed }.combine(head)
            }
            if (completed != null) {
                completions.add(completed)
            }
        }
        return CollectionHelpers.plus(CollectionHelpers.take(CollectionHelpers.sorted(CollectionHelpers.distinct(completions)), 1), ranked)
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            1 -> "ReferentialEqualityPolicy"
            11 -> "StructuralEqualityPolicy"
            23 -> ""
            24 -> ""
            else -> super.toString()
        }
    }
}
