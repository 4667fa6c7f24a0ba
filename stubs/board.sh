#!/bin/sh
# A stand-in for the robot board, which is a device: starts board.Board behind a pseudo-terminal
# linked at /dev/COM7, where Blu_Obj opens COM7, and serves that one connection.
# Arguments: the pairing code as five decimal char codes, then start values such as a0=127 c2=1.
# Build first (mvn package); the Board log goes to standard error.
stubs=$(cd "$(dirname "$0")" && pwd)
rm -f /dev/COM7
exec socat PTY,link=/dev/COM7,raw,echo=0,wait-slave EXEC:"java -cp $stubs/target/classes board.Board $*"
