/*
 * Carries a VideoChallengeGame snapshot as an event tagged VIDEO_CHALLENGE_EVENT. The tag is set
 * once in the constructor, while the setter can replace the payload later.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.game;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.VideoChallengeGame;

public class VideoChallengeEvent extends Event {

	private VideoChallengeGame videoChallengeGame;

	public VideoChallengeEvent(VideoChallengeGame videoChallengeGame) {
		this.videoChallengeGame = videoChallengeGame;
		this.enumEvent = EnumEvent.VIDEO_CHALLENGE_EVENT;
	}

	public VideoChallengeGame getVideoChallengeGame() {
		return videoChallengeGame;
	}

	public void setVideoChallengeGame(VideoChallengeGame videoChallengeGame) {
		this.videoChallengeGame = videoChallengeGame;
	}

	@Override
	public String toString() {
		// Embeds the game's own JSON-like toString unquoted, so a null game prints as a bare null.
		return "{\"VideoChallengeEvent\":{" + "        " + "\"videoChallengeGame\":" + videoChallengeGame + "}}";
	}

}
