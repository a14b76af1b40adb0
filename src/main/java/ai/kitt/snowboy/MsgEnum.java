/*
 * Names the kinds of message the recorder posts; their ordinals serve as message codes, and
 * getMsgEnum maps an ordinal back.
 */
package ai.kitt.snowboy;

public enum MsgEnum {
    MSG_ACTIVE,
    MSG_INFO,
    MSG_VAD_SPEECH,
    MSG_VAD_NOSPEECH,
    MSG_ERROR;

    public static MsgEnum getMsgEnum(int i) {
        return MsgEnum.values()[i];
    }
}
