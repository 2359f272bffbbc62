#!/bin/sh
# Stand-in for the boxpro's update script (the real one installs the uploaded update file).
# Copy to <BOXPRO_APPLICATION_PATH>scripts/ ; the boxpro runs it as: launch_update.sh <update file>
echo "launch_update.sh: file=$1"
exit 0
