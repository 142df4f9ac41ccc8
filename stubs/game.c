/* Plain stand-in for the game's native library "game" (Cocos2d-x engine and game code),
   which is not rebuilt here: it only lets System.loadLibrary("game") succeed. */
void game_stand_in(void) {}
