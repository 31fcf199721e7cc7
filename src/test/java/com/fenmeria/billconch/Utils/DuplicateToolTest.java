package com.fenmeria.billconch.Utils;

import static org.junit.Assert.assertEquals;

import com.fenmeria.billconch.entity.FingerEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DuplicateToolTest {

    /** A user slot listed twice keeps its first row; the order of the others stays. */
    @Test
    public void removesRepeatedUserIdsInPlace() {
        List<FingerEntity> list = new ArrayList<>();
        int[] ids = {3, 1, 3, 2, 1};
        for (int i = 0; i < ids.length; i++) {
            FingerEntity entity = new FingerEntity();
            entity.setId(ids[i]);
            entity.setName("n" + i);
            list.add(entity);
        }

        DuplicateTool.removeActionDuplicate(list);

        assertEquals(3, list.size());
        assertEquals("n0", list.get(0).getName());
        assertEquals("n1", list.get(1).getName());
        assertEquals("n3", list.get(2).getName());
    }
}
