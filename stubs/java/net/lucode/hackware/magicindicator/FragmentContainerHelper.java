// Stand-in for MagicIndicator's FragmentContainerHelper (library served by no registry here): only the position
// lookup the app's indicator calls; an index outside the list gets a box shifted by whole widths from the nearest end.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        int size = positionDataList.size();
        if (index >= 0 && index < size) {
            return positionDataList.get(index);
        }
        PositionData reference = positionDataList.get(index < 0 ? 0 : size - 1);
        int shift = (index < 0 ? index : index - size + 1) * reference.width();
        PositionData result = new PositionData();
        result.mLeft = reference.mLeft + shift;
        result.mRight = reference.mRight + shift;
        result.mTop = reference.mTop;
        result.mBottom = reference.mBottom;
        return result;
    }
}
