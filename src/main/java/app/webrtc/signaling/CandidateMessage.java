/*
 * Signaling message that carries one ICE candidate to add, one to remove, or both. Each is copied
 * from a WebRTC IceCandidate into a CandidateInfo, which Gson writes under "candidate" or
 * "remove-candidate".
 */
package app.webrtc.signaling;

import com.google.gson.annotations.SerializedName;

import org.webrtc.IceCandidate;

public class CandidateMessage extends SignalingMessage {

    @SerializedName("candidate")
    public CandidateInfo candidate;

    @SerializedName("remove-candidate")
    public CandidateInfo removeCandidate;

    public CandidateMessage(IceCandidate candidate, IceCandidate removeCandidate) {
        // A null argument leaves the matching field null, so a message can carry only an add or
        // only a removal.
        if (candidate != null) {
            this.candidate = new CandidateInfo(candidate);
        }
        if (removeCandidate != null) {
            this.removeCandidate = new CandidateInfo(removeCandidate);
        }
    }

    @Override
    public String toString() {
        // Logs the add candidate first, falls back to the removal, and prints a null marker when
        // neither is set.
        CandidateInfo cand = this.candidate;
        if (cand == null) {
            cand = removeCandidate;
            if (cand == null) {
                return "from='" + from + "'to='" + to + "'candidate==null";
            }
        }
        return "from='" + from + "'to='" + to + "', candidate='" + cand.candidate + "', sdpMid='" + cand.sdpMid + "', sdpMLineIndex=" + cand.sdpMLineIndex;
    }

    public static class CandidateInfo {

        @SerializedName("candidate")
        public String candidate;

        @SerializedName("sdpMid")
        public String sdpMid;

        @SerializedName("sdpMLineIndex")
        public int sdpMLineIndex;

        public CandidateInfo(IceCandidate candidate) {
            // The candidate's SDP attribute line is stored under the name "candidate", alongside
            // its media id and m-line index.
            this.candidate = candidate.sdp;
            this.sdpMid = candidate.sdpMid;
            this.sdpMLineIndex = candidate.sdpMLineIndex;
        }

        @Override
        public String toString() {
            return "candidate='" + candidate + "', sdpMid='" + sdpMid + "', sdpMLineIndex=" + sdpMLineIndex;
        }
    }
}
