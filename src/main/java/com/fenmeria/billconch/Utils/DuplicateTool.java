package com.fenmeria.billconch.Utils;

import com.fenmeria.billconch.entity.FingerEntity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DuplicateTool {

    /**
     * Removes, in place, every fingerprint user whose id is already listed before it, so a reply
     * repeated for the same user slot leaves one row. The first row of each id and the order stay.
     */
    public static void removeActionDuplicate(List<FingerEntity> list) {
        Set<Integer> seen = new HashSet<>();
        Iterator<FingerEntity> it = list.iterator();
        while (it.hasNext()) {
            if (!seen.add(it.next().getId())) {
                it.remove();
            }
        }
    }
}
