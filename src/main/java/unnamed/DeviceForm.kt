/*
 * Four window classes, split by phone or pad and by orientation.
 */
package unnamed

/** The window class the keyboard is shown in; KeyboardComposeView works it out from the window size. */
enum class DeviceForm {
    PhonePortrait,
    PhoneLandscape,
    PadPortrait,
    PadLandscape,
}
