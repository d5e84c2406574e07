package com.albelix.utils;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.albelix.personalComm.PCMessage;

public final class ReceivedReadMutationCallback extends k1.b_2 {
    public final PCMessage message;

    public ReceivedReadMutationCallback(PCMessage message2) {
        this.message = message2;
    }

    @Override
    public final void c(l1.m_2 o1) {
        if (!o1.a()) {
            UpdateReceivedAndReadTimeInMessageMutation.Data data = (UpdateReceivedAndReadTimeInMessageMutation.Data) o1.b;
            if (data != null && data.a.g != null) {
                // The local message is updated only when the response data and its nested field
                // are both present.
                PCMessage.update(this.message, Boolean.FALSE);
            }
        }
    }

    @Override
    public final void a(q1.b_2 exception) {
        // Errors are only logged, leaving the local message unchanged with no retry here.
        Log.e("ReceivedMutation", "Error response for update" + exception);
    }
}
