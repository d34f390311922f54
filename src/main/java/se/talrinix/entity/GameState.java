package se.talrinix.entity;

/**
 * Game.setState compares these values by identity and triggers a re-sort whenever a game changes
 * state.
 */
public enum GameState {
	// Invitations
	// You have received a new invite for a game
	NewInvite,
	
	// You accepted an invite and the game will start
	GameStart,
	
	// Game states
	// Your turn, game in action
	MyTurn,
	
	// Letters have been sent to opponent.
	OpponentTurn,
	
	// Game has finished
	GameEnded,
	
	// You have sent an invite that have not been accepted yet.
	WaitingForAccept,
	
	// Invitation was declined by player.
	Declined;
}
