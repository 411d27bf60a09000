/*
 * Runs one of the actions chosen by the mode given at construction, over two states placed in the
 * public fields beforehand. Modes 0 to 3 each set the first state to true and the second to false.
 * Any other mode reads an offset from the first state and a packed size from the second, and
 * returns an Integer from 0 to 4 that compares their coordinates.
 */
package unnamed;

// 公共 StateToggleTask 状态切换任务
public final class StateToggleTask implements TaskCallback {
    public final byte mode;
    public FlowState first;
    public FlowState second;

    public StateToggleTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object execute() {
        // Modes 0 through 3 have identical bodies, and first and second must be set before execute
        // runs, or setValue throws NullPointerException.
        switch (this.mode) {
            case 0:
                FlowState flowState = this.first;
                FlowState flowState2 = this.second;
                flowState.setValue(Boolean.TRUE);
                flowState2.setValue(Boolean.FALSE);
                return KotlinUnit.INSTANCE;
            case 1:
                FlowState flowState3 = this.first;
                FlowState flowState4 = this.second;
                flowState3.setValue(Boolean.TRUE);
                flowState4.setValue(Boolean.FALSE);
                return KotlinUnit.INSTANCE;
            case 2:
                FlowState flowState5 = this.first;
                FlowState flowState6 = this.second;
                flowState5.setValue(Boolean.TRUE);
                flowState6.setValue(Boolean.FALSE);
                return KotlinUnit.INSTANCE;
            case 3:
                FlowState flowState7 = this.first;
                FlowState flowState8 = this.second;
                flowState7.setValue(Boolean.TRUE);
                flowState8.setValue(Boolean.FALSE);
                return KotlinUnit.INSTANCE;
            default:
                // The result stays 0 when either state holds null; otherwise the first state must
                // hold a PackedOffset and the second a PackedSize, or the casts throw
                // ClassCastException.
                ReadableState state = this.first;
                ReadableState state2 = this.second;
                int result = 0;
                if (state.getValue() != null && state2.getValue() != null) {
                    Object value = state.getValue();
                    if (value != null) {
                        long value2 = ((PackedOffset) value).mapOffset(0L);
                        Object value3 = state2.getValue();
                        if (value3 != null) {
                            // Each packed long holds two floats, one in the high 32 bits and one
                            // in the low 32 bits, and Float.intBitsToFloat reads them back.
                            long j = ((PackedSize) value3).packedValue;
                            float BitsToFloat = Float.intBitsToFloat((int) (j >> 32));
                            float BitsToFloat2 = Float.intBitsToFloat((int) (value2 >> 32));
                            long j2 = j & 4294967295L;
                            // The high halves choose between 1 or 3 and 2 or 4, using <= so equal
                            // values go to 1 or 3; the low halves use a strict < to choose the
                            // lower number. For example, size (10, 20) against offset (5, 30)
                            // fails 10 <= 5 and passes 20 < 30, which gives 2.
                            if (BitsToFloat <= BitsToFloat2) {
                                if (Float.intBitsToFloat((int) j2) < Float.intBitsToFloat((int) (4294967295L & value2))) {
                                    result = 1;
                                } else {
                                    result = 3;
                                }
                            } else {
                                if (Float.intBitsToFloat((int) j2) < Float.intBitsToFloat((int) (value2 & 4294967295L))) {
                                    result = 2;
                                } else {
                                    result = 4;
                                }
                            }
                        } else {
                            throw null;
                        }
                    } else {
                        throw null;
                    }
                }
                return Integer.valueOf(result);
        }
    }
}
