/*
 * Handles a tap on an option candidate by playing the input click sound and a keyboard-tap haptic,
 * then either flipping the candidate's enabled flag in the service's option list or selecting its
 * value, and finally incrementing the refresher counter. When enabledState is true, the list is
 * edited in place and re-sorted, the enabled subset is cached in enabledOptions, the options are
 * applied and the revision number is raised by one. Otherwise only selectOption runs.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class CandidateToggleAction implements Callback {
    public LorvitoInputMethodService service;
    public OptionItem candidate;
    public int index;
    public IntState refresher;
    public View anchorView;
    public ObservableState enabledState;

    @Override
    public Object invoke(Object arg) {
        long v=((PackedSize)arg).packed;
        OptionItem c=this.candidate;
        LorvitoInputMethodService t=this.service;
        t.audioFeedback(ClickEvent.Input);
        anchorView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        boolean b=(Boolean)enabledState.getValue();
        if(b){
            int index=this.index;
            boolean enabled=c.enabled;
            // If the candidate is enabled and its index lies past the end of enabledOptions, the
            // cached enabled list is reset to empty and the option list is left alone.
            if(enabled&&index>ListUtils.lastIndex(t.enabledOptions)){
                t.enabledOptions= EmptyList.INSTANCE;
            }else{
                ((List)t.optionsState().getValue()).remove(index);
                // Removing first and adding at the same index replaces the entry in place with a
                // copy carrying the same value and the inverted flag.
                OptionItem arg2=new OptionItem(4,c.value,!enabled);
                ((List)t.optionsState().getValue()).add(index,arg2);
                List<OptionItem> a=(List)t.optionsState().getValue();
                // Sorting is skipped when the list holds zero or one item.
                if(a.size()>1){
                    OptionComparator temp=new OptionComparator((byte)10);
                    ListSorter.sortWith(a,temp);
                }
                Iterable<OptionItem> b2=(Iterable)t.optionsState().getValue();
                ArrayList a2=new ArrayList();
                for (Object a3: b2){
                    OptionItem j=(OptionItem)a3;
                    if(j.enabled){
                        a2.add(a3);
                    }
                }
                t.enabledOptions=a2;
            }
            t.applyOptions(false);
            StateFlowImpl k=t.optionsRevision();
            Object b3=k.getValue();
            // The revision is read, raised by one and written back, so 7 becomes 8.
            long l2 =((Number)b3).longValue()+1;
            k.updateState(null,l2);
        }else{
            t.selectOption(c.value);
        }
        IntState b4=this.refresher;
        b4.setIntValue(b4.getIntValue()+1);
        return Unit.INSTANCE;
    }
}
