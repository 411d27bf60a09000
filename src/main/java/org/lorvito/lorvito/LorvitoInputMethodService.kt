/*
 * Runs a Compose keyboard as an input method service that also owns its own lifecycle, saved state
 * and view-model store. Settings are lazily created state flows that the view reads through the
 * accessor functions. Key handlers change the typed keys only through setEntry. handleEntryChange
 * passes each new entry to lookUp, which waits for the shared lexicon job and then dispatches on
 * the first key to a reverse-lookup or Jyutping search, each tagged with a rising request number.
 * Results come back through updateCandidates. The lifecycle is driven by hand: CREATED in
 * onCreate, RESUMED when input starts, PAUSED when it finishes, and DESTROYED in onDestroy.
 */
package org.lorvito.lorvito

import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import unnamed.BottomPadding
import unnamed.Candidate
import unnamed.CandidateType
import unnamed.CangjieVariant
import unnamed.CharacterStandard
import unnamed.CommentStyle
import unnamed.DeviceForm
import unnamed.Emoji
import unnamed.EmojiCategory
import unnamed.InputKey
import unnamed.InputKeyStyle
import unnamed.InputMode
import unnamed.KeyPress
import unnamed.KeyboardComposeView
import unnamed.KeyboardForm
import unnamed.KeyboardLayout
import unnamed.LayoutFamily
import unnamed.LetterCase
import unnamed.LexiconSearch
import unnamed.LocalDefaultProvider
import unnamed.InputMemoryStore
import unnamed.Padding
import unnamed.ReverseLookupQuery
import unnamed.ReverseLookupTask
import unnamed.PreferredInputMode
import unnamed.ServiceStartupTask
import unnamed.SettingSupplier
import unnamed.SoundEffect
import unnamed.Syllable
import unnamed.SymbolSuggestionCoroutine
import unnamed.hexCodePoints
import unnamed.candidateUpdateJob
import unnamed.loadCangjieCandidates
import unnamed.loadStrokeCandidates
import unnamed.nineKeyUpdateJob

/**
 * The keyboard. Android creates it, and its input view is a [KeyboardComposeView]; it is also the
 * lifecycle, saved-state and view-model-store owner that Compose needs in the input window. Each
 * setting is read lazily through its [SettingSupplier] from the preferences
 * org.lorvito.lorvito.settings.
 */
class LorvitoInputMethodService : InputMethodService(), LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {

    /**
     * InputMethodService is not a LifecycleOwner itself, so the service moves this registry
     * through its states by hand in onCreate, onStartInputView, onFinishInputView and onDestroy.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * onCreate restores from this controller before the ON_CREATE event, because the saved-state
     * library only accepts a restore while the owner's lifecycle has not yet moved on.
     */
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    /**
     * onDestroy clears it, which discards any view models kept for the input view.
     */
    private val store = ViewModelStore()

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore: ViewModelStore get() = store
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry

    /**
     * The supplier is first given this service, then cast to a plain function that returns T, and
     * runs once, on first access. The cast is unchecked, so the declared type at each use must
     * match what the supplier yields for that id.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> setting(id: Int): Lazy<T> =
        lazy(SettingSupplier(id.toByte()).also { it.service = this } as () -> T)

    /**
     * Works like setting, except that LocalDefaultProvider is never given the service.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> defaultValue(kind: Int): Lazy<T> = lazy(LocalDefaultProvider(kind.toByte()) as () -> T)

    /**
     * Every update call and inputEmoji write through this same preferences object.
     */
    val preferences: SharedPreferences by setting(2)
    private val keyboardLayout: MutableStateFlow<KeyboardLayout> by setting(0)
    val numberRowState: MutableStateFlow<Boolean> by setting(4)
    val globeKeyState: MutableStateFlow<Boolean> by setting(8)
    val highContrastState: MutableStateFlow<Boolean> by setting(7)
    /**
     * These fields are kept as the Lazy itself rather than delegated, so Java callers can reach
     * the flow through value. The setting is created on the first such read.
     */
    @JvmField
    val leftKeyState: Lazy<MutableStateFlow<Boolean>> = setting(9)
    @JvmField
    val rightKeyState: Lazy<MutableStateFlow<Boolean>> = setting(10)
    @JvmField
    val strokeLayoutState: Lazy<MutableStateFlow<Boolean>> = setting(3)
    val keyCaseState: MutableStateFlow<Boolean> by setting(5)
    val keyPreviewState: MutableStateFlow<Boolean> by setting(6)
    val englishSuggestionsState: MutableStateFlow<Boolean> by setting(18)
    val keyHeightOffset: MutableStateFlow<Int> by setting(11)
    private val bottomPadding: MutableStateFlow<BottomPadding> by setting(12)
    private val darkMode: MutableStateFlow<Boolean> by setting(13)
    private val inputKeyStyle: MutableStateFlow<InputKeyStyle> by setting(14)
    private val commentStyle: MutableStateFlow<CommentStyle> by setting(15)
    @JvmField
    val inputMemoryState: Lazy<MutableStateFlow<Boolean>> = setting(19)
    /**
     * Reading this forces inputMemoryState. selectCandidate checks it before it remembers a word.
     */
    private val inputMemory by inputMemoryState
    /** The emoji setting: emoji and symbols suggested among the candidates. */
    @JvmField
    val symbolSuggestionsState: Lazy<MutableStateFlow<Boolean>> = setting(17)
    /** The numeric_layout setting: the 123 key opens the number pad. */
    val numericLayoutState: MutableStateFlow<Boolean> by setting(1)
    private val memory: InputMemoryStore by setting(20)
    @JvmField
    val cangjieVariant: Lazy<MutableStateFlow<CangjieVariant>> = setting(16)
    /** Opens the lexicon and reads its syllable maps; holds 1 once loaded. */
    private val lexicon: MutableStateFlow<Long> by setting(24)
    /**
     * The first read starts one async job in lifecycleScope on Dispatchers.IO, and its only work
     * is to force the lexicon setting. Every later lexiconLoader call gets the same Deferred, so
     * the lexicon is opened once, and the job ends with the scope when the lifecycle is destroyed.
     */
    private val lexiconLoading by lazy { lifecycleScope.async(Dispatchers.IO) { lexicon } }
    private val audioManager: AudioManager by setting(25)
    @JvmField
    val characterStandard: Lazy<MutableStateFlow<CharacterStandard>> = setting(26)
    /** The audio_feedback setting: the keys' sound and their haptic. */
    @JvmField
    val audioFeedbackState: Lazy<MutableStateFlow<Boolean>> = setting(28)
    /**
     * Reading this forces audioFeedbackState. audioFeedback checks it, so the one audio_feedback
     * switch also silences the click sound.
     */
    val hapticFeedback by audioFeedbackState
    /** The input mode the keyboard starts in: preferred_input_mode, Cantonese unless set. */
    private val preferredInputMode by lazy {
        // A stored code that matches no entry of PreferredInputMode.all also falls back to
        // Cantonese, so the flow always holds a real mode.
        val code = preferences.getInt("preferred_input_mode", PreferredInputMode.Cantonese.value)
        MutableStateFlow(PreferredInputMode.all.firstOrNull { it.value == code } ?: PreferredInputMode.Cantonese)
    }

    @JvmField
    val defaultFrequentEmojis: Lazy<List<Emoji>> = defaultValue(26)
    @JvmField
    val emojiList: Lazy<List<Emoji>> = defaultValue(27)
    /** The frequent emoji as stored (emoji_frequent), read anew on each call. */
    @Suppress("UNCHECKED_CAST")
    val frequentEmojis: List<Emoji>
        get() = (SettingSupplier(23).also { it.service = this } as () -> List<Emoji>)()
    private val emojis: MutableStateFlow<List<Emoji>> by setting(22)
    private val emojiStarts: MutableStateFlow<Map<EmojiCategory, Int>> by setting(21)

    private val form: MutableStateFlow<KeyboardForm> by defaultValue(24)
    private val inputMode: MutableStateFlow<InputMode> by defaultValue(29)
    /**
     * deviceForm() hands out this mutable flow, so callers can change it from the phone-portrait
     * default.
     */
    private val device = MutableStateFlow(DeviceForm.PhonePortrait)
    val layoutFamily = MutableStateFlow(LayoutFamily.Jyutping)
    /**
     * onStartInputView sets this anew each time input starts, from the current configuration.
     */
    val isCompactMode = MutableStateFlow(false)
    private val padding = MutableStateFlow(Padding(3f, 4f))

    /** Whether the expanded candidate panel is open. */
    @JvmField
    val isExpanded = MutableStateFlow(false)

    @JvmField
    val isClipboardEmpty: Lazy<MutableStateFlow<Boolean>> = lazy {
        // The clipboard is read once, on first use. The value is true when there is no primary
        // clip.
        MutableStateFlow(!(getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).hasPrimaryClip())
    }

    /**
     * setEntry keeps this equal to whether currentEntry holds any keys.
     */
    private val buffering = MutableStateFlow(false)
    private val candidates = MutableStateFlow<List<Candidate>>(emptyList())
    /**
     * updateCandidates adds one to this on every call, even when the new list equals the old one.
     * A StateFlow ignores an equal value, so this counter is what tells collectors that the list
     * was replaced.
     */
    private val candidatesVersion = MutableStateFlow(0L)
    private val candidateScroll = MutableStateFlow(0)
    private val candidateReset = MutableStateFlow(0L)
    private val symbols = MutableStateFlow<List<String>>(emptyList())
    private val customSymbolsShown = MutableStateFlow(false)

    /** The keys typed so far and not yet committed; set only through [setEntry]. */
    val currentEntry = MutableStateFlow<List<KeyPress>>(emptyList())

    fun primaryLayout(): MutableStateFlow<KeyboardLayout> = keyboardLayout
    fun extraRowState(): StateFlow<Boolean> = numberRowState
    fun keyboardForm(): StateFlow<KeyboardForm> = form
    fun deviceForm(): MutableStateFlow<DeviceForm> = device
    fun boardVariant(): StateFlow<InputMode> = inputMode
    fun toolbarStyle(): StateFlow<CommentStyle> = commentStyle
    fun isDarkMode(): StateFlow<Boolean> = darkMode
    fun isHighContrast(): StateFlow<Boolean> = highContrastState
    fun bottomInset(): StateFlow<BottomPadding> = bottomPadding
    fun punctuationStyle(): StateFlow<InputKeyStyle> = inputKeyStyle
    /**
     * These functions unwrap the lazy fields of the same name, which creates the setting on the
     * first call.
     */
    fun leftKeyState(): MutableStateFlow<Boolean> = leftKeyState.value
    fun rightKeyState(): MutableStateFlow<Boolean> = rightKeyState.value
    fun showsExtraKey(): MutableStateFlow<Boolean> = globeKeyState
    fun preferredInputMode(): StateFlow<PreferredInputMode> = preferredInputMode
    fun keyPadding(): StateFlow<Padding> = padding
    fun getBufferingState(): StateFlow<Boolean> = buffering
    fun candidateState(): StateFlow<List<Candidate>> = candidates
    fun candidateVersion(): StateFlow<Long> = candidatesVersion
    fun scrollIndex(): StateFlow<Int> = candidateScroll
    fun resetTrigger(): StateFlow<Long> = candidateReset
    fun customSymbols(): StateFlow<List<String>> = symbols
    fun usesCustomSymbols(): StateFlow<Boolean> = customSymbolsShown
    fun emojiState(): StateFlow<List<Emoji>> = emojis
    fun emojiOffsets(): StateFlow<Map<EmojiCategory, Int>> = emojiStarts

    override fun onCreate() {
        super.onCreate()
        // This must come before ON_CREATE. The controller only restores while the lifecycle is
        // still INITIALIZED.
        savedStateRegistryController.performRestore(null)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The startup task is cast from its own type to a coroutine block. It runs in
        // lifecycleScope, so it is cancelled when onDestroy moves the lifecycle to DESTROYED.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ServiceStartupTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The lexicon's loading, started on first call off the main thread. */
    fun lexiconLoader(): Deferred<MutableStateFlow<Long>> = lexiconLoading

    override fun onCreateInputView(): View {
        // Compose looks up its owners through the view tree from the root, so they are set on the
        // input window's decor view before the KeyboardComposeView is built. The !! throws if the
        // dialog has no window.
        window.window!!.decorView.let {
            it.setViewTreeLifecycleOwner(this)
            it.setViewTreeViewModelStoreOwner(this)
            it.setViewTreeSavedStateRegistryOwner(this)
        }
        return KeyboardComposeView(this)
    }

    override fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        // From CREATED, the registry also passes through STARTED, so its observers receive
        // ON_START and then ON_RESUME.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Previous leaves inputMode unchanged, so the mode last used carries over into the next
        // field.
        when (preferredInputMode.value) {
            PreferredInputMode.Cantonese -> inputMode.value = InputMode.Cantonese
            PreferredInputMode.ABC -> inputMode.value = InputMode.ABC
            PreferredInputMode.Previous -> Unit
        }
        // Compact mode is on only when a QWERTY hardware keyboard is present and not hidden. For
        // example, KEYBOARD_NOKEYS gives false whatever the hidden state is.
        isCompactMode.value = resources.configuration.let {
            it.keyboard == Configuration.KEYBOARD_QWERTY && it.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
        }
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        // The buffer is cleared before pausing, so leaving a field drops the uncommitted keys and
        // leaves the candidate board.
        clearBuffer()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onDestroy() {
        // DESTROYED is reached first, which cancels lifecycleScope and its jobs (startup, lexicon
        // loading, lookupAgain). The view models are cleared after that, and the platform teardown
        // runs last.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        store.clear()
        super.onDestroy()
    }

    /** Plays a key's sound when audio feedback is on. */
    fun audioFeedback(effect: SoundEffect) {
        if (hapticFeedback.value) audioManager.playSoundEffect(effect.effect, -1f)
    }

    /** Shows the board [target]; the 123 board is the number pad when the numeric_layout setting is on. */
    fun transformTo(target: KeyboardForm) {
        // For example, Numeric with numeric_layout on gives DedicatedNumbers. Any other target, or
        // Numeric with the setting off, is shown as it is.
        form.value = if (target == KeyboardForm.Numeric && numericLayoutState.value) KeyboardForm.DedicatedNumbers else target
    }

    fun dismissKeyboard() {
        // With no flags, the hide is not limited to an implicit show.
        requestHideSelf(0)
    }

    /**
     * Runs again each time the typed keys change, the call before being cancelled: looks up their
     * candidates once the lexicon is loaded, or clears the candidates and the composing text when
     * nothing is typed.
     */
    suspend fun handleEntryChange(entry: List<KeyPress>) {
        // Cancelling the re-lookup started by forgetCandidate keeps its result for the old keys
        // from replacing the one for this entry.
        lookupAgain?.cancel()
        lookUp(entry)
    }

    /** The lookup [forgetCandidate] runs again, cancelled when the typed keys change. */
    private var lookupAgain: Job? = null

    /**
     * Looks the typed keys up: a reverse lookup when the first key is one of the reverse-lookup
     * keys ([reverseLookupFamily]), whose board the keyboard then shows, else Jyutping.
     */
    private suspend fun lookUp(entry: List<KeyPress>) {
        // This is set before the empty check, so clearing the keys also returns the board to
        // Jyutping.
        layoutFamily.value = reverseLookupFamily(entry) ?: LayoutFamily.Jyutping
        if (entry.isEmpty()) {
            // With nothing typed, the lexicon is not awaited. The list and the composing text are
            // emptied at once.
            updateCandidates("", emptyList())
            return
        }
        // If this call is cancelled while it waits, only the waiting stops, and the lexicon keeps
        // loading for later lookups.
        lexiconLoader().await()
        val service = this
        @Suppress("UNCHECKED_CAST")
        coroutineScope {
            // Each branch takes the next requestCount, so every search is given a higher number
            // than any earlier one. For example, typing two keys in a row gives requests 1 and 2.
            when (entry.first().key) {
                InputKey.KEY_R -> (ReverseLookupTask(entry, service, ++requestCount, null, 1) as suspend CoroutineScope.() -> Unit)(this)
                InputKey.KEY_V -> loadCangjieCandidates(entry, service, ++requestCount)
                InputKey.KEY_X -> loadStrokeCandidates(entry, service, ++requestCount)
                InputKey.KEY_Q -> (ReverseLookupTask(entry, service, ++requestCount, null, 2) as suspend CoroutineScope.() -> Unit)(this)
                else -> if (isNineKey()) nineKeyUpdateJob(entry, service, ++requestCount) else candidateUpdateJob(entry, service, ++requestCount)
            }
        }
    }

    /**
     * The board of the reverse lookup that [entry] starts, by its first key: r Pinyin (普拼), v
     * Cangjie or Quick, x strokes; q (拆字, the parts of a character in Jyutping) keeps the
     * Jyutping board, and so does Pinyin on the nine-key board. Null when the keys are not a
     * reverse lookup.
     */
    private fun reverseLookupFamily(entry: List<KeyPress>): LayoutFamily? = when (entry.firstOrNull()?.key) {
        // Only the board shown changes here. lookUp still sends an entry that starts with r to
        // ReverseLookupTask on the nine-key board.
        InputKey.KEY_R -> if (isNineKey()) LayoutFamily.Jyutping else LayoutFamily.Pinyin
        InputKey.KEY_V -> LayoutFamily.Cangjie
        InputKey.KEY_X -> LayoutFamily.Stroke
        InputKey.KEY_Q -> LayoutFamily.Jyutping
        else -> null
    }

    /**
     * Only lookUp raises this, once per lookup that reaches a search, and nothing resets it. An
     * empty entry uses no number.
     */
    private var requestCount = 0L

    /** Whether the Cantonese layout is the nine-key board, whose digit keys type letters. */
    fun isNineKey(): Boolean = keyboardLayout.value == KeyboardLayout.NineKey

    /** The typed keys as text. */
    fun bufferText(): String = currentEntry.value.joinToString("") { it.text() }

    /** What the candidate list depends on besides the typed keys: the character standard its words are shown in. */
    fun optionsState(): StateFlow<CharacterStandard> = characterStandard.value

    /**
     * The words of the input memory that the keys spell or begin, best first, then the lexicon's
     * phrases typed by their initials, one letter a syllable ("nh" gives 你好).
     */
    suspend fun searchPhrases(keys: List<InputKey>): List<Candidate> = lookupCandidates(keys) + LexiconSearch.phrases(keys)

    /** The words of the input memory that the keys spell or begin (on the board of the layout), best first. */
    suspend fun lookupCandidates(keys: List<InputKey>): List<Candidate> {
        // The input text comes from the keys passed in, not from the buffer, so each candidate
        // records exactly the keys this search was given.
        val typed = keys.joinToString("") { it.text }
        // Only the memory search moves to the IO dispatcher. The mapping to Candidate runs back on
        // the caller's dispatcher.
        return withContext(Dispatchers.IO) { memory.search(keys, isNineKey()) }
            .map { Candidate(word = it.word, romanization = it.romanization, input = typed, mark = it.mark) }
    }

    /** The Cangjie reverse lookup of [keys], by the Cangjie or Quick version of the settings. */
    @Suppress("UNCHECKED_CAST")
    suspend fun lookupRadicalCandidates(keys: List<InputKey>): List<Candidate> = withContext(Dispatchers.IO) {
        (ReverseLookupQuery(keys, this@LorvitoInputMethodService, null, 3) as suspend CoroutineScope.() -> List<Candidate>)(this)
    }

    /** The Jyutping lookup of the typed keys, read as [schemes]: the lexicon's words, ranked. */
    suspend fun searchWords(keys: List<InputKey>, schemes: List<List<Syllable>>): List<Candidate> =
        LexiconSearch.words(keys, schemes)

    /** The single characters of the first syllable of each of the [schemes]. */
    suspend fun searchCharacters(keys: List<InputKey>, schemes: List<List<Syllable>>): List<Candidate> =
        LexiconSearch.characters(keys, schemes)

    /**
     * The emoji and symbols whose Cantonese names the keys spell (SymbolSuggestionCoroutine), while
     * symbol suggestions are on.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun searchMarks(keys: List<InputKey>, schemes: List<List<Syllable>>): List<Candidate> = withContext(Dispatchers.IO) {
        (SymbolSuggestionCoroutine(this@LorvitoInputMethodService, keys, schemes, null, 1) as suspend CoroutineScope.() -> List<Candidate>)(this)
    }

    /** Shows [candidates] in the candidate bar and [text] as the composing text. */
    fun updateCandidates(text: String, candidates: List<Candidate>) {
        // The list is set before the version is bumped, so a collector reacting to the version
        // reads the new list.
        this.candidates.value = candidates
        candidatesVersion.value += 1
        // With no editor connected, only the candidate bar changes. A cursor position of 1 puts
        // the cursor after the composing text.
        currentInputConnection?.setComposingText(text, 1)
    }

    /**
     * A key that types: into the buffer in Cantonese mode, committed as it is in ABC mode. The
     * separator types only into a buffer that holds keys. With no key, the reverse-lookup key was
     * tapped, which starts a Pinyin reverse lookup.
     */
    fun handlePress(key: InputKey?) {
        // A null key stands for the reverse-lookup key, so it acts exactly like KEY_R. In ABC mode
        // that commits KEY_R's text.
        val typed = key ?: InputKey.KEY_R
        if (inputMode.value == InputMode.ABC) {
            currentInputConnection?.commitText(typed.text, 1)
        } else if (typed != InputKey.SEPARATOR || currentEntry.value.isNotEmpty()) {
            // A separator on an empty buffer is dropped, so an entry never starts with one. Every
            // key is stored lowercased, whatever the case state.
            setEntry(currentEntry.value + KeyPress(typed, LetterCase.Lowercased))
        }
    }

    /** Commits text, after what is typed in the buffer. */
    fun inputText(text: String) {
        // With no editor connected, nothing is committed and the buffer is kept.
        val connection = currentInputConnection ?: return
        if (currentEntry.value.isNotEmpty()) {
            // The raw keys replace the composing text shown for them. The buffer is then cleared
            // so the new text lands after them and not inside a composing region.
            connection.commitText(bufferText(), 1)
            clearBuffer()
        }
        connection.commitText(text, 1)
    }

    /**
     * Commits an emoji of the emoji board and makes it the first of the 30 frequent ones, which are
     * stored as emoji_frequent (their code points in hex, as SettingSupplier case 23 reads them).
     */
    fun inputEmoji(emoji: Emoji) {
        inputText(emoji.text)
        // Picking an emoji moves it to the front and removes its earlier place. For example,
        // frequent A, B, C and picking B gives B, A, C. The cut to 30 comes after the move, so a
        // new emoji pushes out the 30th.
        val frequent = (listOf(emoji.text) + frequentEmojis.map { it.text }.filter { it != emoji.text }).take(30)
        // apply() writes in the background but updates the in-memory preferences at once, so the
        // frequentEmojis read on the next line already sees the new list.
        preferences.edit().putString("emoji_frequent", frequent.joinToString(",") { hexCodePoints(it) }).apply()
        // The board's list is the frequent emoji followed by the full list, so a frequent emoji
        // appears twice.
        emojis.value = frequentEmojis + emojiList.value
    }

    /**
     * Commits a candidate's word in place of the keys it takes, and remembers it when input memory
     * is on; the typed keys it leaves stay in the buffer, to be looked up in turn.
     */
    fun selectCandidate(candidate: Candidate) {
        currentInputConnection?.commitText(candidate.word, 1)
        // Only Cantonese candidates are remembered, stamped with the current time. Any other type
        // is committed without being stored.
        if (inputMemory.value && candidate.type == CandidateType.Cantonese) {
            memory.remember(candidate, System.currentTimeMillis())
        }
        val entry = currentEntry.value
        // A reverse lookup's candidate takes keys after the lookup's key, which stays before the rest.
        val lookupKey = entry.take(if (reverseLookupFamily(entry) != null) 1 else 0)
        // For example, take the entry r,n,i,h and a candidate that takes 2 keys. lookupKey is [r],
        // rest is [h], and the new entry is r,h. Had rest been empty, the lone r would be dropped
        // too and the buffer would empty.
        val rest = entry.drop(lookupKey.size + candidate.consumedCount)
        setEntry(if (rest.isEmpty()) rest else lookupKey + rest)
    }

    /**
     * Forgets a remembered word: deletes [candidate] from the input memory and looks the typed keys
     * up again, without it. False, and nothing done, when the candidate is not a remembered word.
     */
    fun forgetCandidate(candidate: Candidate): Boolean {
        // When memory.forget returns false, nothing changed, so no lookup is started and false is
        // returned.
        if (candidate.type != CandidateType.Cantonese || !memory.forget(candidate)) return false
        val entry = currentEntry.value
        // At most one re-lookup runs at a time. It uses the entry read now, and handleEntryChange
        // cancels it if the keys change in the meantime.
        lookupAgain?.cancel()
        lookupAgain = lifecycleScope.launch { lookUp(entry) }
        return true
    }

    /** Deletes the last typed key, or the character before the cursor when nothing is typed. */
    fun backspace() {
        val entry = currentEntry.value
        if (entry.isNotEmpty()) {
            setEntry(entry.dropLast(1))
        } else {
            // Sending the key down and up lets the editor delete in its own way, for example a
            // whole selection.
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
        }
    }

    /**
     * optionsState returns this same flow, so changing the standard changes what the candidate
     * list depends on.
     */
    fun updateCharacterStandard(standard: CharacterStandard) = update(characterStandard.value, standard, "traditional_character_standard", standard.value)

    /** The option rows of the settings board (SettingsOptionClickListener): each sets its value and stores it. */
    fun updateInputKeyStyle(style: InputKeyStyle) = update(inputKeyStyle, style, "input_key_style", style.value)

    fun updateBottomPadding(padding: BottomPadding) = update(bottomPadding, padding, "bottom_padding", padding.value)

    fun updateCommentStyle(style: CommentStyle) = update(commentStyle, style, "comment_style", style.value)

    /**
     * This changes only the stored start mode. inputMode itself switches at the next
     * onStartInputView.
     */
    fun updatePreferredInputMode(mode: PreferredInputMode) = update(preferredInputMode, mode, "preferred_input_mode", mode.value)

    fun updateCangjieVariant(variant: CangjieVariant) = update(cangjieVariant.value, variant, "cangjie_variant", variant.value)

    /** Sets [state] to [value] and stores [code] as the preference [key]. */
    fun <T> update(state: MutableStateFlow<T>, value: T, key: String, code: Int) {
        // The flow is set first so the keyboard updates at once, while apply() stores the value's
        // own code in the background. Readers such as preferredInputMode map the code back to a
        // value.
        state.value = value
        preferences.edit().putInt(key, code).apply()
    }

    /** Commits the typed letters as they are, or sends the editor's return. */
    fun performReturn() {
        // Unlike inputText, nothing follows the committed buffer. An empty buffer sends ENTER to
        // the editor as a key event, not as newline text.
        if (currentEntry.value.isNotEmpty()) {
            currentInputConnection?.commitText(bufferText(), 1)
            clearBuffer()
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
        }
    }

    fun clearBuffer() {
        setEntry(emptyList())
    }

    /** Sets the typed keys; with none left, the expanded candidate panel closes. */
    private fun setEntry(entry: List<KeyPress>) {
        // Every change to the typed keys passes through here, so buffering and the board always
        // match currentEntry. For example, selecting a candidate that takes the last keys empties
        // the entry and returns from the candidate board to the primary one.
        currentEntry.value = entry
        buffering.value = entry.isNotEmpty()
        if (entry.isEmpty() && form.value == KeyboardForm.CandidateBoard) form.value = KeyboardForm.Primary
    }
}
